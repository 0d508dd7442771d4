/*
 * Renders a snapshot to a PNG file on disk. The callback overload first requests the storage
 * permission, reports the grant result to `process` on the main thread, then renders and writes on
 * an io thread, and delivers the File or the Throwable on the main thread. The plain overload does
 * the blocking work itself: optional full-screen sizing, render, file write, trial use, optional
 * notification, and then freeing the bitmap.
 */
package cn.elratix.snapmod.util

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import com.blankj.utilcode.util.ScreenUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

object ExportUtils {

    fun export(
        activity: Activity?,
        renderConfig: RenderUtils.RenderConfig?,
        process: Consumer<Boolean>,
        next: Consumer<File>,
        error: Consumer<Throwable>
    ): Disposable? {
        // If either the activity or the config is missing, no permission request is made and the
        // method returns null instead of a Disposable.
        return if (activity != null && renderConfig != null) {
            RxPermissions(activity)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).observeOn(AndroidSchedulers.mainThread())
                .map {
                    // `process` hears the grant result before any rendering starts, whether or not
                    // permission was granted.
                    process.accept(it.granted)
                    it.granted
                }
                .observeOn(Schedulers.io())
                .map {
                    if (it) {
                        export(renderConfig)
                    } else {
                        // A denial becomes an error, so `error` receives this exception on the
                        // main thread after `process` has already been given false.
                        throw IllegalAccessException()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error)
        } else {
            null
        }
    }

    /**
     * 导出图片操作。
     *
     * @param renderConfig 渲染配置
     */
    fun export(renderConfig: RenderUtils.RenderConfig): File {
        // The shorter screen side always becomes the width; for example, a 2400x1080 reading gives
        // width 1080 and height 2400. This overwrites the caller's `renderConfig`.
        if (SettingsUtils.isEnableExportFullScreenImage()) {
            val width: Int = ScreenUtils.getScreenWidth()
            val height: Int = ScreenUtils.getScreenHeight()
            if (width < height) {
                renderConfig.previewWidth = width
                renderConfig.previewHeight = height
            } else {
                renderConfig.previewWidth = height
                renderConfig.previewHeight = width
            }
        }
        val bitmap: Bitmap = RenderUtils.render(
            renderConfig,
            false
        )
        val file: File = File(DirUtils.snapmod(), "${System.currentTimeMillis()}.png")
        val outputStream = FileOutputStream(file)
        // 存图片
        try {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
        } finally {
            // The stream is closed even when compress or flush throws, and that exception then
            // skips the trial and notification steps.
            outputStream.close()
        }
        /**
         * 导出图片之后消费一次请求次数
         */
        if (renderConfig.autoPalette || renderConfig.autoBlur) {
            // A trial use is consumed only when an auto feature was used and the file write
            // succeeded.
            TrialUtils.consume()
        }
        // 显示通知
        val title = "${renderConfig.model.brandName} ${renderConfig.model.name}"
        if (SettingsUtils.isEnableNotification()) {
            NotificationUtils.notification(bitmap, file, title)
        }
        // The bitmap is recycled only after the notification call has received it, so it must not
        // be touched past this point.
        bitmap.recycle()
        return file
    }
}
