// Stand-in for kellinwood zipsigner's zipio ZioEntry: one entry of a ZipInput.
package kellinwood.zipio;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public class ZioEntry {
    private final ZipInput zipInput;
    private final ZipEntry entry;

    ZioEntry(ZipInput zipInput, ZipEntry entry) {
        this.zipInput = zipInput;
        this.entry = entry;
    }

    public int getSize() {
        return (int) entry.getSize();
    }

    public InputStream getInputStream() throws IOException {
        return zipInput.zipFile.getInputStream(entry);
    }
}
