/*
 * Checks for and launches the client app whose package is ALIPAY_PACKAGE_NAME.
 * hasInstalledAlipayClient asks the application's PackageManager for that package's info, and
 * startAlipayClient starts the package's launch intent from the given activity. Both return false
 * instead of throwing when the package is absent or cannot be started.
 */
package cn.elratix.snapmod.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager

import com.blankj.utilcode.util.Utils

object AlipayUtils {
    private const val ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone"

    private fun startIntentUrl(activity: Activity): Boolean {
        return try {
            // No launch intent means the client is not installed
            val intent = activity.applicationContext.packageManager.getLaunchIntentForPackage(ALIPAY_PACKAGE_NAME)
                    ?: return false
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun hasInstalledAlipayClient(): Boolean {
        val packageManager = Utils.getApp().packageManager
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // any returned info counts as installed.
            packageManager.getPackageInfo(ALIPAY_PACKAGE_NAME, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    fun startAlipayClient(activity: Activity): Boolean {
        return startIntentUrl(activity)
    }
}
