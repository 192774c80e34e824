package android.databinding;

import android.view.View;

import com.pelteto.appclone.DataBinderMapperImpl;

/** The mapper data binding 1.x creates in DataBindingUtil; joins the app's DataBinderMapperImpl. */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    private final DataBinderMapperImpl mImpl = new DataBinderMapperImpl();

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return mImpl.getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return mImpl.getDataBinder(bindingComponent, views, layoutId);
    }

    int getLayoutId(String tag) {
        return mImpl.getLayoutId(tag);
    }

    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
