package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileNameSanitizerTest {

    @Test
    public void pathCharactersAreReplaced() {
        assertEquals("a_b_c_d.apk", FileNameSanitizer.sanitize("a/b\\c:d.apk"));
    }

    @Test
    public void namesWithPathCharactersAreInvalid() {
        assertTrue(FileNameSanitizer.isValid("My clone 2"));
        assertFalse(FileNameSanitizer.isValid("../etc"));
        assertFalse(FileNameSanitizer.isValid("  "));
    }
}
