package util.appcompat;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import util.ViewUtils;

/** A dialog builder whose view is a ready, padded vertical layout: add views to content. */
public class CustomDialogBuilder extends AlertDialog.Builder {
    protected final LinearLayout content;

    public CustomDialogBuilder(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setHorizontalPadding(content, 20);
        ViewUtils.setTopPadding(content, 16);
        setView(content);
    }
}
