/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle, not served by any registry).
 * The real reader looks for a channel block in the signing block of the installed APK. No APK
 * here carries one, so the answer is always "no channel": null, or the default given.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** Returns the channel written into the APK, or null when there is none. */
    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    /** Returns the channel written into the APK, or defaultChannel when there is none. */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
