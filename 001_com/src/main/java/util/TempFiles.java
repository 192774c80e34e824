package util;

import java.io.File;
import java.io.IOException;

public final class TempFiles {

    /** A new empty file in the app's cache folder. */
    public static File createTempFile(String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, AppContext.getApplication().getCacheDir());
    }
}
