/*
 * Resolves the app's directories: cache and model folders in private app storage, a Snapmod folder
 * in the shared Pictures directory, and a hidden trial path in external storage. Only snapmod()
 * creates its folder, so the other paths may not exist yet.
 */
package cn.elratix.snapmod.util

import android.os.Environment

import com.blankj.utilcode.util.Utils

import java.io.File

object DirUtils {

    fun cache(): File {
        return Utils.getApp().cacheDir
    }

    fun okHttpCache(): File {
        return File(cache(), "okHttpCache")
    }

    fun snapmod(): File {
        val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Snapmod")
        if (!path.exists())
            path.mkdirs()
        return path
    }

    fun trial(): File {
        // Gives ".system/.trial" under the external storage root without creating it.
        return File(Environment.getExternalStorageDirectory(), ".system${File.separator}.trial")
    }

    fun modelFileDir(): File {
        val filesDir = Utils.getApp().filesDir
        return File(filesDir, ".model")
    }

    fun modelFileDirPath(): String {
        return modelFileDir().absolutePath
    }

}
