/*
 * Opens the system share chooser for a PNG file. From Android N on, the file goes out as a
 * FileProvider content URI with a read grant; on older versions it is a plain file URI.
 */
package cn.elratix.snapmod.catalog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    public final void shareImage(Context context, File file) {
        Uri uri;
        // A null context makes the call do nothing.
        if (context != null) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/png");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FileProvider throws if the file lies outside the paths configured for this
                // authority.
                uri = FileProvider.getUriForFile(context, "cn.elratix.snapmod.FILE_PROVIDER", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            intent.putExtra("android.intent.extra.STREAM", uri);
            context.startActivity(Intent.createChooser(intent, ResourceStrings.INSTANCE.getShareImageUsing()));
        }
    }
}
