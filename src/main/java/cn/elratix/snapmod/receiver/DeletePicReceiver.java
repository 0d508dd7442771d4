/*
 * Handles a broadcast that carries a file path in the "path" extra. When write-storage permission
 * is held, it deletes that file if it exists and passes it to MediaScanner, then cancels the
 * notification through NotificationHelper. A missing intent, a missing path or any exception ends
 * it silently.
 */
package cn.elratix.snapmod.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.elratix.snapmod.catalog.MediaScanner;
import cn.elratix.snapmod.catalog.NotificationHelper;

import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;

public final class DeletePicReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String path = intent.getStringExtra("path");
            if (path != null) {
                // Without the permission it returns before touching the file, so the notification
                // also stays up.
                if (!PermissionUtils.isGranted(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    return;
                }

                try {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                        MediaScanner.INSTANCE.scanMediaFile(context, file);
                    }

                    NotificationHelper.INSTANCE.cancelNotification();
                } catch (Exception exception) {
                    return;
                }
            }
        }

    }
}
