package util;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

public final class ViewHelper {

    /** The first visible row of a list fragment and its offset, to restore later. */
    public static final class ScrollPosition {
        public final ListFragment fragment;
        public int position;
        public int top;

        public ScrollPosition(ListFragment fragment) {
            this.fragment = fragment;
        }

        public void remember() {
            ListView list = fragment.getListView();
            position = list.getFirstVisiblePosition();
            View first = list.getChildAt(0);
            top = first == null ? 0 : first.getTop() - list.getPaddingTop();
        }
    }

    /** Puts the replacement where the old view was, with the same layout params. */
    public static void replaceView(View old, View replacement) {
        ViewGroup parent = (ViewGroup) old.getParent();
        int index = parent.indexOfChild(old);
        parent.removeViewAt(index);
        parent.addView(replacement, index, old.getLayoutParams());
    }

    public static void setCursorColor(EditText editText, int color) {
        ViewUtils.setCursorColor(editText, color);
    }
}
