package util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColoredTextTest {

    @Test
    public void colorizeSpansTheWholeText() {
        Spanned text = (Spanned) ColoredText.colorize("Error", Color.RED, 0);
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
    }
}
