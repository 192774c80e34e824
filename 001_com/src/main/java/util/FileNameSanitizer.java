package util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

/** File-name checks and cleaning, plus a few string helpers. */
public final class FileNameSanitizer {
    private static final String ILLEGAL = "/\\:*?\"<>|";

    private static boolean isIllegal(char c) {
        return ILLEGAL.indexOf(c) >= 0 || (c < ' ' && c != '\n');
    }

    /** Non-blank, and usable as a file name (no path or reserved characters). */
    public static boolean isValid(String name) {
        if (name == null || TextUtils.isEmpty(name.trim()) || ".".equals(name) || "..".equals(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (isIllegal(name.charAt(i)) || name.charAt(i) == '\n') {
                return false;
            }
        }
        return true;
    }

    /** Replaces each path or reserved character by '_', keeping any styling. */
    public static CharSequence sanitize(CharSequence text) {
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        for (int i = 0; i < s.length(); i++) {
            if (isIllegal(s.charAt(i))) {
                s.replace(i, i + 1, "_");
            }
        }
        return text instanceof String ? s.toString() : s;
    }

    /** A comma separated list, trimmed, without empty entries. */
    public static String clean(String list) {
        StringBuilder sb = new StringBuilder();
        for (String part : list.split("[,\\n]")) {
            String p = part.trim();
            if (p.length() > 0) {
                sb.append(sb.length() > 0 ? "," : "").append(p);
            }
        }
        return sb.toString();
    }

    /** The string resource, formatted with the arguments, as HTML. */
    public static CharSequence format(Context context, int resId, Object... args) {
        return Html.fromHtml(context.getString(resId, args));
    }

    public static CharSequence formatText(Context context, int resId, Object... args) {
        return format(context, resId, args);
    }

    public static CharSequence getHtmlString(Context context, int resId, Object... args) {
        return format(context, resId, args);
    }

    /** True if the text contains any of the needles. */
    public static boolean isIgnorableError(String text, String... needles) {
        for (String needle : needles) {
            if (text.contains(needle)) {
                return true;
            }
        }
        return false;
    }
}
