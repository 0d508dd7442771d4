/*
 * Offers an image file to other apps through the system share chooser. It uses a FileProvider
 * content URI on Android N and later, and a plain file URI before that.
 */
package cn.elratix.snapmod.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import java.io.File

object ShareUtils {

    fun shareImage(context: Context?, file: File) {
        // A null context does nothing.
        if (context != null) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/png"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getUriForFile throws IllegalArgumentException if no provider has this authority
                // or the file is outside its configured paths.
                val uriForFile = FileProvider.getUriForFile(context, "cn.elratix.snapmod.FILE_PROVIDER", file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            }
            context.startActivity(Intent.createChooser(intent, DisplayText.shareImageUsing()))
        }
    }
}
