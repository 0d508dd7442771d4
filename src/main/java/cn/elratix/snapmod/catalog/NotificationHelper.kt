/*
 * Builds and posts the app's notifications on two channels: a low-importance "default" channel for
 * saved-picture and error alerts, and a minimum-importance "service" channel for the ongoing and
 * progress notifications. Every public method first calls createChannels, so callers need no setup
 * order. The service and progress builders only return a Notification for the caller to post. The
 * picture and error methods post directly under the fixed ids 1000 and 1002. The picture
 * notification wires three PendingIntents to the same saved file: view, a share chooser, and a
 * delete broadcast that carries the file path.
 */
package cn.elratix.snapmod.catalog

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import cn.elratix.snapmod.R
import cn.elratix.snapmod.receiver.DeletePicReceiver
import cn.elratix.snapmod.ui.MainActivity

import com.blankj.utilcode.util.Utils

import java.io.File

object NotificationHelper {

    /**
     * Resolved once on first use from the application context, then shared by every method.
     */
    private val notificationManager: NotificationManager by lazy {
        Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Channels exist only on Android O and later; below that, the channel ids passed to the
     * builders are ignored. Registering an id that already exists does not reset the user's
     * settings for it, so the repeated calls are harmless.
     */
    private fun createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = ResourceStrings.INSTANCE.getDefaultChannelName()
            val importance = NotificationManager.IMPORTANCE_LOW
            notificationManager.createNotificationChannel(
                NotificationChannel("default", name, importance).apply {
                    enableLights(true)
                }
            )

            val serviceChannelName = ResourceStrings.INSTANCE.getServiceChannelName()
            val importanceMin = NotificationManager.IMPORTANCE_MIN
            notificationManager.createNotificationChannel(
                NotificationChannel("service", serviceChannelName, importanceMin).apply {
                    enableLights(false)
                }
            )
        }
    }

    /**
     * Returns an unposted notification on the "service" channel. Its text is the model string, and
     * a tap reopens MainActivity in a fresh task.
     */
    fun buildServiceNotification(model: String): Notification {
        createChannels()
        // 发送常驻通知
        val intent = Intent(Utils.getApp(), MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val contentIntent = PendingIntent.getActivity(Utils.getApp(), 0, intent, 0)

        return NotificationCompat.Builder(Utils.getApp(), "service")
            .setColor(Color.parseColor("#4A4A4A"))
            .setSmallIcon(R.drawable.ic_notification_service)
            .setContentTitle(ResourceStrings.INSTANCE.getServiceChannelName())
            .setContentText(model)
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setShowWhen(false)
            .build()
    }

    /**
     * Removes only the saved-picture notification under id 1000; the error notification under 1002
     * stays.
     */
    fun cancelNotification() {
        notificationManager.cancel(1000)
    }

    fun showPicNotification(bitmap: Bitmap, file: File, modelName: String) {
        createChannels()
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                Utils.getApp(),
                "cn.elratix.snapmod.FILE_PROVIDER",
                file
            )
        } else {
            Uri.fromFile(file)
        }

        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "image/png")
            // A content URI needs a read grant before the viewing app can open it; the older file
            // URI path adds NEW_TASK instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // Request codes 0, 1 and 2 keep the view, share and delete PendingIntents distinct.
        // FLAG_UPDATE_CURRENT lets a later picture replace the earlier extras, so the delete
        // action points at the newest file.
        val viewPendingIntent = PendingIntent.getActivity(
            Utils.getApp(), 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        val sharePendingIntent = PendingIntent.getActivity(
            Utils.getApp(), 1,
            Intent.createChooser(shareIntent, ResourceStrings.INSTANCE.getShareImageUsing()),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // DeletePicReceiver gets the absolute file path in the "path" extra.
        val deleteIntent = Intent(Utils.getApp(), DeletePicReceiver::class.java).apply {
            putExtra("path", file.absolutePath)
        }
        val deletePendingIntent = PendingIntent.getBroadcast(
            Utils.getApp(), 2, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Auto-cancel removes the notification on tap. bigLargeIcon(null) hides the thumbnail when
        // expanded, so the bitmap is not shown twice.
        val builder = NotificationCompat.Builder(Utils.getApp(), "default")
            .setColor(Color.parseColor("#4A4A4A"))
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle(ResourceStrings.INSTANCE.getSaveSuccessTip())
            .setContentText(ResourceStrings.INSTANCE.getSaveSuccessSubText(modelName))
            .setContentIntent(viewPendingIntent)
            .setAutoCancel(true)
            .setLargeIcon(bitmap)
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(null)
            )
            .addAction(
                R.drawable.ic_outline_share_24px,
                ResourceStrings.INSTANCE.getShareTitle(),
                sharePendingIntent
            )
            .addAction(
                R.drawable.ic_outline_delete_24px,
                ResourceStrings.INSTANCE.getDeleteLabel(),
                deletePendingIntent
            )

        // Posting under id 1000 replaces any earlier picture notification rather than stacking a
        // new one.
        notificationManager.notify(1000, builder.build())
    }

    /**
     * Uses its own id 1002 so it never replaces the picture notification. error.message may be
     * null, which leaves the notification without body text.
     */
    fun showErrorNotification(model: String, error: Throwable) {
        createChannels()
        val builder = NotificationCompat.Builder(
            Utils.getApp(),
            "default"
        )
            .setContentTitle("Auto Generate Fail: $model")
            .setContentText(error.message)
            .setColor(Color.parseColor("#4A4A4A"))
            .setSmallIcon(R.mipmap.ic_notification)
            .setAutoCancel(true) // disappear while the notification is touched

        notificationManager.notify(1002, builder.build())
    }

    /**
     * Like the service notification, but with an indeterminate progress bar from setProgress(0, 0,
     * true) and a blue accent color.
     */
    fun buildProgressNotification(model: String): Notification {
        createChannels()
        // 发送常驻通知
        val intent = Intent(Utils.getApp(), MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val contentIntent = PendingIntent.getActivity(Utils.getApp(), 0, intent, 0)

        return NotificationCompat.Builder(Utils.getApp(), "service")
            .setColor(Color.parseColor("#448AFF"))
            .setSmallIcon(R.drawable.ic_notification_service)
            .setContentTitle(ResourceStrings.INSTANCE.getServiceChannelName())
            .setContentText(model)
            .setContentIntent(contentIntent)
            .setShowWhen(false)
            .setProgress(0, 0, true)
            .build()
    }
}
