package android.view.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashKitTest {

    @Test
    public void md5AndBase64() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashKit.md5("abc"));
        assertEquals("c25hcG1vZA==", HashKit.base64Encode("snapmod"));
        assertEquals("snapmod", HashKit.base64Decode("c25hcG1vZA=="));
    }

    @Test
    public void numberCodecRoundTripsAndWraps() {
        // '7' sits at 6 in the digit table: 6 + 5 = 11 wraps to 1, 'b'; '0' at 9 gives 14 -> 4, 'e'.
        assertEquals("bcde", HashKit.number2String("7890", "5"));
        assertEquals("7890", HashKit.stringToNumber("bcde", "5"));
        String digits = "13572468090";
        assertEquals(digits, HashKit.stringToNumber(HashKit.number2String(digits, "3"), "3"));
    }
}
