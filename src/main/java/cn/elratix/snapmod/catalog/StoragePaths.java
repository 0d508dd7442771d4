/*
 * Builds the app's storage locations from the application context: the cache, an internal ".model"
 * folder, a ".custom_model" folder under the app's external Pictures files, and a shared
 * Pictures/Snapmod folder. Only getSnapmodPicturesDir creates its folder; the others return paths
 * that may not exist yet.
 */
package cn.elratix.snapmod.catalog;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public final class StoragePaths {

    public static final StoragePaths INSTANCE = new StoragePaths();

    private StoragePaths() {
    }

    public final File getCacheDir() {
        File cacheDir = Utils.getApp().getCacheDir();
        return cacheDir;
    }

    public final File getCustomModelDir() {
        File customModelDir = new File(Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".custom_model");
        return customModelDir;
    }

    public final File getModelDir() {
        File filesDir = Utils.getApp().getFilesDir();

        File modelFileDir = new File(filesDir, ".model");
        return modelFileDir;
    }

    /**
     * Absolute form of getModelDir, for callers that need a path string.
     */
    public final String getModelDirPath() {
        String absolutePath = getModelDir().getAbsolutePath();
        return absolutePath;
    }

    public final File getSnapmodPicturesDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Snapmod");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
