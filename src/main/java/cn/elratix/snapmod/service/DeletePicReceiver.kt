/*
 * Reacts to a broadcast whose "path" extra names a file: with write-storage permission, it deletes
 * the file if present, has MediaScannerUtils rescan it, then calls
 * NotificationUtils.cancelNotification().
 */
package cn.elratix.snapmod.service

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.elratix.snapmod.util.MediaScannerUtils
import cn.elratix.snapmod.util.NotificationUtils

import com.blankj.utilcode.util.PermissionUtils

import java.io.File

class DeletePicReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        val path = intent.getStringExtra("path") ?: return

        // Without the permission nothing happens, so the notification stays as well.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { return }

        try {
            val file = File(path)
            if (file.exists()) {
                file.delete()
                MediaScannerUtils.scanner(context, file)
            }

            // This runs even when the file was already gone.
            NotificationUtils.cancelNotification()
        } catch (e: Exception) { }
    }

}
