/*
 * Signs download URLs: the URL path and an expiry ten minutes ahead go to the native signed
 * routine, whose result is appended as a query part.
 */
package cn.elratix.lib.soter;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoField;

import java.net.URL;

public class Soter {
    public static native String signed(String filename, String expires);

    static {
        System.loadLibrary("Soter");
    }

    public static boolean checkLicense(String applicationId) {
        if (applicationId == null) {
            return false;
        }
        // Only the length is tested.
        return applicationId.length() == 43;
    }

    public static String downloadUrlSigned(String url) {
        try {
            URL u = new URL(url);
            // Expiry is now plus 600 seconds in hex, e.g. 1700000000 gives 6553f358.
            String expired = Long.toHexString(nowUTC8CurrentTime() + 600);
            String md5 = Soter.signed(u.getPath(), expired);
            // With an existing query the signature joins via &, otherwise via ?.
            if (u.getQuery() != null) {
                return String.format("%s&%s", url, md5);
            }
            return String.format("%s?%s", url, md5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Malformed URLs or native errors yield the unsigned input.
        return url;
    }

    // Epoch seconds of the current time, taken in the UTC+8 zone.
    private static long nowUTC8CurrentTime() {
        return ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC+8")).toInstant().getLong(ChronoField.INSTANT_SECONDS);
    }
}
