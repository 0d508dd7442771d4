/*
 * Reads string values from the app's manifest meta-data.
 */
package cn.elratix.snapmod.util

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

/**
 * 从MetaData获取参数工具
 */
object MetaDataUtils {

    private fun getMetaDataInApp(key: String): String {
        val context = Utils.getApp()
        val packageManager = context.packageManager
        val packageName = context.packageName
        try {
            val metaInfo =
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            // A missing key or a null value yields an empty string, and any other value is
            // converted with `toString()`.
            return metaInfo[key]?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }
}
