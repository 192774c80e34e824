package util;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public final class LinkUtils {

    /** Web and e-mail addresses in the text (also text set later) become clickable links. */
    public static void linkify(TextView textView) {
        textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
