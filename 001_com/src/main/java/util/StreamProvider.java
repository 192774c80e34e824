/*
 * Source of input streams; BitmapLoader calls openStream twice per decode and closes each stream.
 */
package util;

import java.io.IOException;
import java.io.InputStream;

public interface StreamProvider {
    InputStream openStream() throws IOException;
}
