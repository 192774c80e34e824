package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringCipherTest {

    @Test
    public void decryptReturnsWhatWasEncrypted() {
        String json = "{\"name\":\"Clone ü\"}";
        String encrypted = new StringCipher("PLACEHOLDER_KEY_").encrypt(json);
        assertNotEquals(json, encrypted);
        assertEquals(json, new StringCipher("PLACEHOLDER_KEY_").decrypt(encrypted));
    }

    @Test(expected = IllegalArgumentException.class)
    public void decryptWithAnotherKeyFails() {
        new StringCipher("other key").decrypt(new StringCipher("PLACEHOLDER_KEY_").encrypt("secret"));
    }
}
