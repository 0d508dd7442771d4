/*
 * Watches the external images MediaStore and, when the newest image looks like a screenshot,
 * renders it into the default model's selected frame and exports it on an IO thread. register()
 * loads the default model and attaches a ContentObserver; each change runs handleChange(), which
 * queries the latest image, skips paths already seen, filters through checkIsScreenshots and hands
 * a ScreenshotsBean to generate(). Results and errors reach the Listener, and unregister()
 * disposes pending work, clears the seen-path cache and detaches the observer.
 */
package cn.elratix.snapmod.service

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

import cn.elratix.snapmod.db.AppDatabase
import cn.elratix.snapmod.db.entity.Frame
import cn.elratix.snapmod.db.entity.Model
import cn.elratix.snapmod.dto.ScreenshotsBean
import cn.elratix.snapmod.util.Configure
import cn.elratix.snapmod.util.ExportUtils
import cn.elratix.snapmod.util.MediaScannerUtils
import cn.elratix.snapmod.util.RenderUtils
import cn.elratix.snapmod.util.SettingsUtils
import cn.elratix.snapmod.util.TrialUtils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class ScreenshotsAware(
    private val listener: Listener,
    private val contentResolver: ContentResolver,
    handler: Handler
) {

    /**
     * Prevents attaching the observer twice and skips teardown when not attached.
     */
    private var isRegistered = false
    private val disposables = CompositeDisposable()

    /**
     * Set on the main thread by loadDefaultModel: the default model, or null when loading fails.
     */
    var model: Model? = null
    /**
     * Recently seen image URI paths; it is cleared before adding once it holds more than 20, so it
     * never exceeds 21 entries.
     */
    private val screenshotsCache = arrayListOf<String>()
    /**
     * selfChange is ignored; every notification re-queries the newest image on the handler's
     * thread.
     */
    private val observer = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            handleChange()
        }
    }

    private fun checkIsPro(): Boolean {
        return !TrialUtils.isExpired()
    }

    /**
     * A screenshot path must contain "screenshot" and match the screen size or aspect ratio,
     * unless the ignore mode filters out its orientation.
     */
    private fun checkIsScreenshots(width: Int, height: Int, data: String?): Boolean {
        if (data == null) return false
        // Mode "1" rejects landscape images and "2" rejects portrait; other values and square
        // images pass.
        when (SettingsUtils.getAutoGeneratorIgnoreMode()) {
            "1" -> if (width > height) {
                return false
            }
            "2" -> if (height > width) {
                return false
            }
        }

        // Example: a 1080x2340 screen gives 0.4615…, so a 540x1170 image matches by ratio though
        // its size differs; the ratio test is exact float equality, and lowercasing lets
        // "Screenshots" or "SCREENSHOT" in the path match.
        val factor = ScreenUtils.getScreenWidth() * 1f / ScreenUtils.getScreenHeight()
        return data.toLowerCase().run {
            contains("screenshot")
                    && (
                    (
                            width == ScreenUtils.getScreenWidth()
                                    && height == ScreenUtils.getScreenHeight()
                            )
                            ||
                            width * 1f / height == factor
                    )
        }
    }

    private fun generate(screenshotsBean: ScreenshotsBean) {
        // Fires synchronously on the observer's thread before any work is scheduled.
        listener.onGenerating()
        val disposable = io.reactivex.Flowable
            .just(screenshotsBean)
            .map {
                // Throwing inside map routes the failure to onGenerateFail instead of crashing.
                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    throw RuntimeException("Need Permission")
                }
                // Reloads the default model from the database rather than using the model field,
                // then picks the frame whose id is stored for that model; with no match the
                // trailing ?: throws.
                val modelId = Configure.getDefaultModelId()
                val model = AppDatabase.getInstance().model().load(modelId)
                val frameId = Configure.getModelFrameId(model.model.id)
                var frame: Frame? = null
                for (k in model.frames) {
                    if (k?.id == frameId) {
                        frame = k
                        break
                    }
                }
                frame?.let {
                    // A null file and a nonexistent file raise the same error.
                    it.file()?.let {
                        if (!it.exists()) {
                            throw RuntimeException("Frame file not find")
                        }
                    } ?: throw RuntimeException("Frame file not find")

                    // Preview width and height must each be at least 1; they become the first two
                    // RenderConfig values.
                    if (Configure.getPreViewWidth() < 1 || Configure.getPreViewHeight() < 1) {
                        throw RuntimeException("Preview size not find")
                    }
                    val config = RenderUtils.RenderConfig(
                        Configure.getPreViewWidth(),
                        Configure.getPreViewHeight(),

                        model.model,
                        frame!!,
                        screenshotsBean,

                        SettingsUtils.getDefaultBackgroundColor(),

                        SettingsUtils.autoPalette,
                        SettingsUtils.autoBlur,
                        SettingsUtils.autoBlurOverlayPalette,
                        SettingsUtils.autoBlurOverlayPaletteOpacity
                    )
                    // The exported file becomes the stream value; the original is deleted only
                    // after export returns, so a failed export leaves it in place.
                    return@map ExportUtils.export(config).also { file ->
                        // Delete Origin Screenshots
                        if (SettingsUtils.autoDeleteOriginScreenshots && screenshotsBean.filePath != null) {
                            // Use picture library file path, not file
                            val originFile = File(screenshotsBean.filePath!!)
                            if (originFile.exists()) {
                                // Rescans so the media library drops the deleted file.
                                originFile.delete()
                                MediaScannerUtils.scanner(Utils.getApp(), originFile)
                            }
                        }
                    }
                } ?: throw RuntimeException("Frame file not find")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { MediaScannerUtils.scanner(Utils.getApp(), it);listener.onGenerateSuccess() },
                { listener.onGenerateFail(it) })
        // Tracked so unregister() can dispose it, which suppresses both listener callbacks.
        disposables.add(disposable)
    }

    private fun handleChange() {
        var cursor: Cursor? = null
        try {
            // Asks for the newest image with nonzero size; the "limit 1" in the sort clause keeps
            // a single row.
            cursor =
                    contentResolver
                        .query(IMAGE_QUERY_URI, IMAGES_PROJECTION, IMAGES_SELECTION, IMAGE_SELECTION_ARGS, IMAGES_ORDER_BY)
                        ?: throw RuntimeException("Cursor is null")

            // An empty result is reported to the listener as a failure, like any other exception
            // here.
            if (!cursor.moveToFirst()) {
                throw RuntimeException("Cursor can not move")
            }

            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH))
            val height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT))
            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))

            // Content URI for the row; its path, such as /external/images/media/42, is the
            // deduplication key.
            val url = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
            val filePath = path
            // Falls back from display name to title to an empty string.
            val name =
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                    ?: (cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE))
                        ?: "")
            val urlPath = url.path
            // A seen path is skipped even if it was not a screenshot, so each image is checked
            // once per cache cycle.
            if (!screenshotsCache.contains(urlPath)) {
                if (screenshotsCache.size > 20) {
                    screenshotsCache.clear()
                }
                screenshotsCache.add(urlPath)

                if (checkIsScreenshots(width, height, path)) {
                    LogUtils.d()
                    generate(ScreenshotsBean(url, name, size, filePath))
                }
            }
        } catch (e: Exception) {
            // Also reached when the query fails or finds nothing, so onGenerateFail can fire
            // without any generation starting.
            listener.onGenerateFail(e)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Loads the default model on IO and publishes it on the main thread; on any error model
     * becomes null but onModelLoaded still fires, unless disposed first.
     */
    private fun loadDefaultModel() {
        val disposable = Flowable
            .just(true)
            .map {
                val modelId = Configure.getDefaultModelId()
                val model = AppDatabase.getInstance().model().load(modelId)
                return@map model.model
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                model = it
                listener.onModelLoaded()
            }, {
                model = null
                listener.onModelLoaded()
            })
        disposables.add(disposable)
    }

    fun register() {
        // Runs on every call, even when already registered, so register() also refreshes the
        // model.
        loadDefaultModel()
        if (isRegistered) return

        // notifyForDescendants is true, so changes on per-item URIs under the images collection
        // also notify.
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        isRegistered = true
    }

    fun unregister() {
        if (!isRegistered) return

        // clear() disposes pending generations and model loads but keeps the container usable for
        // a later register().
        disposables.clear()
        screenshotsCache.clear()
        contentResolver.unregisterContentObserver(observer)
        isRegistered = false
    }

    companion object {
        /**
         * Sorted newest first by DATE_TAKEN.
         */
        private const val IMAGES_ORDER_BY = "${MediaStore.Images.Media.DATE_TAKEN} DESC limit 1"
        private const val IMAGES_SELECTION = "${MediaStore.Images.Media.SIZE}>?"
        /**
         * Binds the ? in IMAGES_SELECTION, excluding zero-byte images.
         */
        private val IMAGE_SELECTION_ARGS = arrayOf("0")
        private val IMAGE_QUERY_URI: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        /**
         * handleChange reads _ID, WIDTH, HEIGHT, SIZE, DATA, DISPLAY_NAME and TITLE from these
         * columns.
         */
        private val IMAGES_PROJECTION = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
        )
    }

    /**
     * onGenerating and failures caught in handleChange arrive on the observer's handler thread;
     * every other callback arrives on the main thread.
     */
    interface Listener {
        fun onGenerating()
        fun onGenerateSuccess()
        fun onGenerateFail(e: Throwable)
        fun onModelLoaded()
    }

}
