/*
 * Starts an image pick and turns its activity result into a ScreenshotsBean. chooseImage opens
 * either the system content chooser or, once storage permissions are granted, the app's own
 * screenshots chooser. Both deliver their result to the fragment under requestCode.
 * getChooseImageResult then reads either a URI from the system chooser's intent or the parcelable
 * EXTRA_RESULT_SCREENSHOTS from the app's chooser.
 */
package cn.elratix.snapmod.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import cn.elratix.snapmod.dto.ScreenshotsBean
import cn.elratix.snapmod.ui.ContainerActivity

import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

object ChooseFileUtils {

    /**
     * Uses the first clip item when the clip has any items; otherwise it falls back to the data
     * string, and a null intent gives null.
     */
    private fun getUri(data: Intent?): Uri? {
        val dataString = data?.dataString
        val clipData = data?.clipData
        if (clipData != null && clipData.itemCount > 0) {
            if (clipData.itemCount > 0) {
                val clipDataItem = clipData.getItemAt(0)
                return clipDataItem.uri
            }
        } else if (dataString != null) {
            return Uri.parse(dataString)
        }
        return null
    }

    fun chooseImage(activity: Activity?, fragment: Fragment?, requestCode: Int, forceMyChooser: Boolean = false) {
        // Both must be non-null, or no chooser starts and no result ever arrives.
        if (activity == null || fragment == null)
            return
        // The system chooser is used only when the setting is on and the caller did not force the
        // app's chooser.
        if (!forceMyChooser && SettingsUtils.isEnableSystemImageChooser()) {
            var intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            intent = Intent.createChooser(intent, "File Chooser")
            fragment.startActivityForResult(intent, requestCode)
        } else {
            // requestEachCombined emits one result that is granted only if both permissions are
            // granted; on denial nothing opens and no result comes back.
            RxPermissions(activity)
                    .requestEachCombined(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it.granted) {
                            ContainerActivity.launchScreenshotsChooserFragment(activity, fragment, requestCode)
                        }
                    }

        }
    }

    /**
     * The URI is read while the system chooser setting is on, unless the result carries the
     * chooser's extra (a pick with forceMyChooser).
     */
    fun getChooseImageResult(requestCode: Int, resultCode: Int, data: Intent?, targetRequestCode: Int): ScreenshotsBean? {
        // Any other request code, or a cancelled or failed result, gives null.
        if (requestCode == targetRequestCode && resultCode == Activity.RESULT_OK) {
            if (SettingsUtils.isEnableSystemImageChooser()
                    && data?.hasExtra("EXTRA_RESULT_SCREENSHOTS") != true) {
                val uri = getUri(data)
                // A null URI gives null rather than an empty bean.
                return uri?.let { ScreenshotsBean(it, "", 1, "") }
            } else if (data != null) {
                return data.getParcelableExtra<ScreenshotsBean>("EXTRA_RESULT_SCREENSHOTS")
            }
        }
        return null
    }

}
