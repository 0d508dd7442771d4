/*
 * Robolectric tests of HashKit's string helpers and of reading details of the installed package.
 * The signature test plants a SigningInfo with one certificate in the shadow package manager. It
 * expects sign() to return that certificate's SHA-1 digest as 40 lowercase hex digits. The
 * manifest test writes a real jar-format APK, points the application's sourceDir at it, and checks
 * a found value and the cases that read as "".
 */
package android.view.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
        // Decoding with the same key must invert the encoding above.
        assertEquals("7890", HashKit.stringToNumber("bcde", "5"));
        String digits = "13572468090";
        // A round trip with another key on a longer input.
        assertEquals(digits, HashKit.stringToNumber(HashKit.number2String(digits, "3"), "3"));
    }

    @Test
    public void signatureSha1AndManifestValuesOfTheInstalledPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] certificate = {1, 2, 3, 4, 5};
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // SigningInfo has no public constructor, so it is built reflectively before its shadow
        // gets the signature array.
        info.signingInfo = ReflectionHelpers.callConstructor(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature(certificate)});
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate);
        // new BigInteger(1, …) reads the digest as unsigned, and %040x left-pads with zeros, so a
        // digest with leading zero bytes still gives 40 digits.
        assertEquals(String.format("%040x", new BigInteger(1, digest)), HashKit.sign());

        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        Attributes entry = new Attributes();
        entry.putValue("SHA-256-Digest", "abc=");
        entry.putValue("Blank", "  ");
        manifest.getEntries().put("classes.dex", entry);
        File apk = File.createTempFile("app", ".apk");
        // Closing the stream at once writes a jar that holds only the manifest, which is enough
        // for the lookups asserted below.
        new JarOutputStream(new FileOutputStream(apk), manifest).close();
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("abc=", CommonUtils.getManifestValue("classes.dex", "SHA-256-Digest"));
        // A blank value, a missing entry and a missing file all read as "".
        assertEquals("", CommonUtils.getManifestValue("classes.dex", "Blank"));
        assertEquals("", CommonUtils.getManifestValue("res/x.png", "SHA-256-Digest"));
        // sourceDir now names a file that does not exist, for the missing-file case.
        app.getApplicationInfo().sourceDir = new File(apk.getParent(), "missing.apk").getPath();
        assertEquals("", CommonUtils.getManifestValue("classes.dex", "SHA-256-Digest"));
    }
}
