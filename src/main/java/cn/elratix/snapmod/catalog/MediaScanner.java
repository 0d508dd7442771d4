/*
 * Asks the system media scanner to index one file by broadcasting the file's URI, so the file
 * shows up in media listings.
 */
package cn.elratix.snapmod.catalog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class MediaScanner {

    public static final MediaScanner INSTANCE = new MediaScanner();

    private MediaScanner() {
    }

    public void scanMediaFile(final Context context, final File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // A null context is skipped without error, but the file must be non-null.
        if (context != null) {
            final Uri uri = Uri.fromFile(file);
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        }
    }


}
