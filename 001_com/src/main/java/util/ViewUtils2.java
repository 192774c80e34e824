package util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

public final class ViewUtils2 {
    private static final String TAG = "ViewUtils2";

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static <T extends View> T findView(View root, Class<T> type) {
        return ViewUtils.findViewOfType(root, type);
    }

    public static <T extends View> T findViewByType(View root, Class<T> type) {
        return findView(root, type);
    }

    public static <T extends View> T findViewOfType(View root, Class<T> type) {
        return findView(root, type);
    }

    public static <T extends View> T findChildOfType(View root, Class<T> type) {
        return findView(root, type);
    }

    public static <T extends View> List<T> findViewsByType(View root, Class<T> type) {
        return ViewUtils.findViewsOfType(root, type);
    }

    /** Finds a view by its id's resource entry name. */
    public static View findViewByName(View root, String idName) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    public static void showKeyboard(final View view) {
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void focus(View view) {
        ViewUtils.focus(view);
    }

    public static void focusView(View view) {
        ViewUtils.focus(view);
    }

    public static void focusAndSelectAll(EditText editText) {
        editText.requestFocus();
        editText.selectAll();
    }

    public static void prepareEditText(EditText editText) {
        editText.setSelectAllOnFocus(true);
        focusAndSelectAll(editText);
    }

    public static void setEnabledRecursively(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewUtils.setChildrenEnabled((ViewGroup) view, enabled);
        }
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void detachFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Runs the action once, after the next layout pass of the view. */
    public static void runOnLayout(final View view, final Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    public static void enableLinks(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setSingleLine(View view, boolean singleLine) {
        for (TextView textView : ViewUtils.findViewsOfType(view, TextView.class)) {
            textView.setSingleLine(singleLine);
        }
    }

    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void setCursorColor(EditText editText, int color) {
        try {
            Drawable cursor;
            if (Build.VERSION.SDK_INT >= 29) {
                cursor = editText.getTextCursorDrawable();
            } else {
                Field res = TextView.class.getDeclaredField("mCursorDrawableRes");
                res.setAccessible(true);
                cursor = ContextCompat.getDrawable(editText.getContext(), res.getInt(editText));
            }
            if (cursor == null) {
                return;
            }
            cursor = cursor.mutate();
            cursor.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            if (Build.VERSION.SDK_INT >= 29) {
                editText.setTextCursorDrawable(cursor);
            } else {
                Field editorField = TextView.class.getDeclaredField("mEditor");
                editorField.setAccessible(true);
                Object editor = editorField.get(editText);
                Field drawables = editor.getClass().getDeclaredField("mCursorDrawable");
                drawables.setAccessible(true);
                drawables.set(editor, new Drawable[]{cursor, cursor});
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    public static void setSelectableBackground(View view) {
        TypedValue value = new TypedValue();
        if (view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }
}
