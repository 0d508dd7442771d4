package cn.elratix.snapmod.catalog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.ui.ContainerActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Picks one image either through the system chooser or through the in-app picker behind a runtime
 * permission request.
 */
public final class ImagePicker {

    public static final ImagePicker INSTANCE = new ImagePicker();

    private ImagePicker() {
    }

    /**
     * Returns null for a null intent. When clip data holds items, the first item's URI wins over
     * the data string.
     */
    private final Uri extractUri(Intent data) {
        String dataString = data != null ? data.getDataString() : null;
        ClipData clipData = data != null ? data.getClipData() : null;

        if (clipData != null && clipData.getItemCount() > 0) {
            if (clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                return item.getUri();
            }
        } else if (dataString != null) {
            return Uri.parse(dataString);
        }
        return null;
    }

    /**
     * Returns null unless the request code matches and the result is RESULT_OK. The parcelable
     * extra is read when the system-chooser setting is off or when the result carries it (a forced
     * in-app pick); otherwise the URI is read.
     */
    public final ScreenshotsBean handleResult(int requestCode, int resultCode,
                                              Intent data, int requestFlag) {
        ScreenshotsBean screenshotsBean = null;

        if (requestCode == requestFlag && resultCode == Activity.RESULT_OK) {
            // A forced in-app pick carries the extra even while the system chooser setting is on.
            if (Preferences.INSTANCE.isDefaultEnableSystemImageChooser()
                    && (data == null || !data.hasExtra("EXTRA_RESULT_SCREENSHOTS"))) {
                Uri uri = extractUri(data);
                if (uri != null) {
                    // A system-chooser pick carries only the URI; the other fields are fixed
                    // values.
                    screenshotsBean = new ScreenshotsBean(uri, "", 1L, "");
                }
            } else {
                screenshotsBean = (ScreenshotsBean) (data != null ?
                        data.getParcelableExtra("EXTRA_RESULT_SCREENSHOTS") : null);
            }
        }
        return screenshotsBean;
    }

    @SuppressLint("CheckResult")
    public final void pickImage(Activity activity, Fragment fragment,
                                int requestCode, boolean forceInAppPicker) {
        // Returns silently with no request started, so the caller gets no result callback.
        if (activity == null || fragment == null) {
            return;
        }
        // forceInAppPicker overrides the setting and always takes the in-app path.
        if (!forceInAppPicker && Preferences.INSTANCE.isDefaultEnableSystemImageChooser()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            fragment.startActivityForResult(Intent.createChooser(intent, "File Chooser"), requestCode);
        } else {
            new RxPermissions(activity)
                    .requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            // The in-app picker opens only when the permissions are granted;
                            // otherwise nothing is started and no result arrives.
                            if (permission.granted) {
                                ContainerActivity.companion.startScreenshotsChooser(activity, fragment, requestCode);
                            }
                        }
                    });
        }
    }
}
