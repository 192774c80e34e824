package util;

/** A preference that shows a colour swatch. */
public interface ColorIndicator {
    void setColor2(int color);
}
