/*
 * Puts the given text on the system clipboard as a plain-text clip, using the application context
 * from Utils so no caller context is needed.
 */
package cn.elratix.snapmod.catalog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.blankj.utilcode.util.Utils

object ClipboardHelper {

    fun copyText(text: CharSequence) {
        val clipboard = Utils.getApp()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
    }
}
