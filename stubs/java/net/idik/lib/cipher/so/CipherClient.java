/*
 * Stand-in for the cipher.so library's generated CipherClient (not served by any registry).
 * The real class decodes secrets compiled into a native library. This stand-in holds no secret
 * and decodes nothing: every value is null.
 */
package net.idik.lib.cipher.so;

public final class CipherClient {

    private CipherClient() {
    }

    /** The Google Analytics tracking id; none here. */
    public static String gaTrackerId() {
        return null;
    }

    /** The Play billing public key (base64 RSA); none here. */
    public static String playBillingPK() {
        return null;
    }
}
