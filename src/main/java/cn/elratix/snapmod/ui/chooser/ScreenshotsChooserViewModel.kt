package cn.elratix.snapmod.ui.chooser

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

import cn.elratix.snapmod.dto.ScreenshotsBean
import cn.elratix.snapmod.dto.ScreenshotsDirBean
import cn.quickits.arch.mvvm.QLceViewModel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class ScreenshotsChooserViewModel : QLceViewModel<List<ScreenshotsDirBean>>() {

    companion object {

        /**
         * Only the primary external image collection is queried.
         */
        private val IMAGE_QUERY_URI: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        private val IMAGES_PROJECTION = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATA
        )

        /**
         * Newest first by date taken. Grouping keeps this order, so each directory's images and
         * the order of directories follow the first appearance in it.
         */
        private const val IMAGES_ORDER_BY = "${MediaStore.Images.Media.DATE_TAKEN} DESC"

        /**
         * Together with the "0" argument, this keeps only images with size > 0.
         */
        private const val IMAGES_SELECTION = "${MediaStore.Images.Media.SIZE}>?"

        private val IMAGE_SELECTION_ARGS = arrayOf("0")

    }

    private val disposables = CompositeDisposable()

    /**
     * Linear search by path, so grouping costs images × directories comparisons.
     */
    private fun find(dirList: List<ScreenshotsDirBean>, path: String?): ScreenshotsDirBean? {
        dirList.forEach {
            if (it.path == path) {
                return it
            }
        }
        return null
    }

    /**
     * A null context does nothing, and no loader or error is shown.
     */
    fun load(context: Context?) {
        if (null != context) {
            displayLoader(false)
            // The just(false) value is unused; it only lets the query run on the io scheduler.
            val disposable = Flowable.just(false).map {
                val imageList = mutableListOf<ScreenshotsBean>()
                val cursor = context.contentResolver.query(
                    IMAGE_QUERY_URI, IMAGES_PROJECTION,
                    IMAGES_SELECTION, IMAGE_SELECTION_ARGS, IMAGES_ORDER_BY
                ) ?: throw RuntimeException()
                while (cursor.moveToNext()) {
                    val id =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    val size =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    val filePath =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    var fileName =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    // Falls back to TITLE, then to "", so fileName is never null.
                    if (fileName == null) {
                        fileName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE))
                                ?: ""
                    }
                    val bean = ScreenshotsBean(uri, fileName, size, filePath)
                    imageList.add(bean)
                }

                // group the images by their parent directory
                val list = mutableListOf<ScreenshotsDirBean>()
                imageList.forEach {
                    // Images with no DATA path all share one group whose path and name are both
                    // "UNKNOWN".
                    val dirName = if (it.filePath == null) {
                        "UNKNOWN"
                    } else {
                        val parentFile = File(it.filePath!!).parentFile
                        parentFile.name
                    }
                    val dirPath = if (it.filePath == null) {
                        "UNKNOWN"
                    } else {
                        File(it.filePath!!).parentFile.absolutePath
                    }
                    var dirBean = find(list, dirPath)
                    if (dirBean == null) {
                        dirBean = ScreenshotsDirBean(dirPath, dirName)
                        list.add(dirBean)
                    }
                    dirBean.list.add(it)
                }
                cursor.close()
                list
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Delivered on the main thread, so content is set directly.
                    content.value = it
                }, {
                    displayError(false, it)
                })
            disposables.add(disposable)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
