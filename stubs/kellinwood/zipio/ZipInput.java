// Stand-in for kellinwood zipsigner's zipio ZipInput: reads a zip/APK's entry list (on java.util.zip).
package kellinwood.zipio;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipInput {
    final ZipFile zipFile;
    private final Map<String, ZioEntry> entries = new LinkedHashMap<>();

    private ZipInput(String path) throws IOException {
        zipFile = new ZipFile(path);
        for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
            ZipEntry entry = e.nextElement();
            entries.put(entry.getName(), new ZioEntry(this, entry));
        }
    }

    public static ZipInput read(String path) throws IOException {
        return new ZipInput(path);
    }

    public Map<String, ZioEntry> getEntries() {
        return entries;
    }

    public void close() throws IOException {
        zipFile.close();
    }
}
