package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ViewUtils {
    private static final String TAG = "ViewUtils";

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isDarkTheme(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                || value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return false;
        }
        int c = value.data;
        return Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
    }

    // padding (dp)

    public static void setPadding(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        view.setPadding(px, px, px, px);
    }

    public static void setPaddingDp(View view, float dp) {
        setPadding(view, dp);
    }

    public static void setTopPadding(View view, float dp) {
        view.setPadding(view.getPaddingLeft(), dpToPx(view.getContext(), dp), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, float dp) {
        setTopPadding(view, dp);
    }

    public static void setPaddingTopDp(View view, float dp) {
        setTopPadding(view, dp);
    }

    public static void setBottomPadding(View view, float dp) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), dpToPx(view.getContext(), dp));
    }

    public static void setLeftPadding(View view, float dp) {
        view.setPadding(dpToPx(view.getContext(), dp), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setHorizontalPadding(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }

    public static void setHorizontalPaddingDp(View view, float dp) {
        setHorizontalPadding(view, dp);
    }

    public static void setPaddingHorizontal(View view, float dp) {
        setHorizontalPadding(view, dp);
    }

    public static void setVerticalPadding(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), px);
    }

    public static void setVerticalPaddingDp(View view, float dp) {
        setVerticalPadding(view, dp);
    }

    // margins (dp)

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp
                : lp != null ? new ViewGroup.MarginLayoutParams(lp)
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(mlp);
        return mlp;
    }

    /** Sets the margins given in px; Integer.MIN_VALUE leaves that side unchanged. */
    private static void setMarginsPx(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        lp.setMargins(left == Integer.MIN_VALUE ? lp.leftMargin : left, top == Integer.MIN_VALUE ? lp.topMargin : top,
                right == Integer.MIN_VALUE ? lp.rightMargin : right, bottom == Integer.MIN_VALUE ? lp.bottomMargin : bottom);
        view.setLayoutParams(lp);
    }

    public static void setMargins(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        setMarginsPx(view, px, px, px, px);
    }

    public static void setMarginDp(View view, float dp) {
        setMargins(view, dp);
    }

    public static void setTopMargin(View view, float dp) {
        setMarginsPx(view, Integer.MIN_VALUE, dpToPx(view.getContext(), dp), Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static void setTopMarginDp(View view, float dp) {
        setTopMargin(view, dp);
    }

    public static void setBottomMargin(View view, float dp) {
        setMarginsPx(view, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, dpToPx(view.getContext(), dp));
    }

    public static void setBottomMarginDp(View view, float dp) {
        setBottomMargin(view, dp);
    }

    public static void setLeftMargin(View view, float dp) {
        setMarginsPx(view, dpToPx(view.getContext(), dp), Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static void setLeftMarginDp(View view, float dp) {
        setLeftMargin(view, dp);
    }

    public static void adjustMargin(View view, float dp) {
        setLeftMargin(view, dp);
    }

    public static void setMarginHorizontalDp(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        setMarginsPx(view, px, Integer.MIN_VALUE, px, Integer.MIN_VALUE);
    }

    public static void setTextSizeDp(TextView view, float dp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    // view tree

    public static <T extends View> T findViewOfType(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findViewOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T> List<T> findViewsOfType(View root, Class<T> type) {
        List<T> result = new ArrayList<>();
        collect(root, type, result);
        return result;
    }

    private static <T> void collect(View view, Class<T> type, List<T> result) {
        if (type.isInstance(view)) {
            result.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, result);
            }
        }
    }

    public static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    public static void focus(View view) {
        view.requestFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setSelection(editText.length());
        }
    }

    /** The root of every window of this process (WindowManagerGlobal.mRoots). */
    @SuppressWarnings("unchecked")
    public static List<ViewParent> getViewRoots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field roots = global.getDeclaredField("mRoots");
            roots.setAccessible(true);
            return new ArrayList<>((List<ViewParent>) roots.get(instance));
        } catch (Throwable t) {
            Log.w(TAG, t);
            return new ArrayList<>();
        }
    }

    public interface TooltipCallback {
        void onTooltipClose(View anchorView);

        void onTooltipDismiss(View anchorView);
    }

    /** A hint bubble shown under an anchor view; a tap anywhere dismisses it. */
    public static final class Tooltip {
        private final Activity activity;
        private PopupWindow popup;
        private boolean closing;

        public Tooltip(Activity activity) {
            this.activity = activity;
        }

        public void show(View anchor, CharSequence text, CharSequence contentDescription) {
            show(anchor, text, contentDescription, null);
        }

        public void show(final View anchor, CharSequence text, CharSequence contentDescription, final TooltipCallback callback) {
            dismiss();
            if (anchor == null || activity.isFinishing() || anchor.getWindowToken() == null) {
                return;
            }
            TextView textView = new TextView(activity);
            textView.setText(text);
            textView.setContentDescription(contentDescription);
            textView.setTextColor(Color.WHITE);
            int padding = dpToPx(activity, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setMaxWidth(dpToPx(activity, 280));
            final PopupWindow window = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0xE6303030));
            window.setOutsideTouchable(true);
            window.setFocusable(false);
            window.setTouchable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popup == window) {
                        popup = null;
                    }
                    if (callback != null) {
                        if (closing) {
                            callback.onTooltipClose(anchor);
                        } else {
                            callback.onTooltipDismiss(anchor);
                        }
                    }
                }
            });
            popup = window;
            window.showAsDropDown(anchor, 0, 0, Gravity.START);
        }

        public void dismiss() {
            PopupWindow window = popup;
            popup = null;
            if (window != null && window.isShowing()) {
                closing = true;
                try {
                    window.dismiss();
                } finally {
                    closing = false;
                }
            }
        }
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static <T extends View> T findView(View root, Class<T> type) {
        return findViewOfType(root, type);
    }

    public static <T extends View> T findViewByType(View root, Class<T> type) {
        return findView(root, type);
    }

    public static <T extends View> T findChildOfType(View root, Class<T> type) {
        return findView(root, type);
    }

    public static <T extends View> List<T> findViewsByType(View root, Class<T> type) {
        return findViewsOfType(root, type);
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

    public static void focusView(View view) {
        focus(view);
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
            setChildrenEnabled((ViewGroup) view, enabled);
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
        for (TextView textView : findViewsOfType(view, TextView.class)) {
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
