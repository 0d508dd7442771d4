/*
 * Keeps app settings in the SharedPreferences file named "Configure" through SPUtils, with one
 * getter and setter pair per key. Every call fetches the store again through getConfigure2, so
 * this class holds no state of its own and a value written by a setter is what the matching getter
 * reads next.
 */
package cn.elratix.snapmod.catalog;

import com.blankj.utilcode.util.SPUtils;

public final class ConfigPrefs {

    public static final ConfigPrefs INSTANCE = new ConfigPrefs();

    private ConfigPrefs() {
    }

    /**
     * Looks up the "Configure" store by name on each call rather than keeping a reference.
     */
    private final SPUtils getConfigure2() {
        SPUtils sPUtils = SPUtils.getInstance("Configure");
        return sPUtils;
    }

    public final long getDefaultModelId() {
        // No default is passed here, so an unset id yields whatever SPUtils returns for a missing
        // long.
        return getConfigure2().getLong("default_model_id");
    }

    /**
     * One key per model, e.g. model 42 reads "model_42"; setModelFrameId must build the same key.
     */
    public final long getModelFrameId(final long modelId) {
        return getConfigure2().getLong("model_" + modelId);
    }

    public final void setPreviewHeight(final int value) {
        getConfigure2().put("preview_height", value);
    }

    public final void setModelFrameId(final long modelId, final long frameId) {
        // Writing again for the same model replaces its frame id, so each model keeps one frame id
        // at a time.
        getConfigure2().put("model_" + modelId, frameId);
    }

    public final void setLicenseCode(final String licenseCode) {
        getConfigure2().put("license_code", licenseCode);
    }

    public final void setFirstLaunch(final boolean isFirstLaunch) {
        getConfigure2().put("is_first_launch", isFirstLaunch);
    }

    public final String getLicenseCode() {
        String string = getConfigure2().getString("license_code");
        return string;
    }

    public final void setPreviewWidth(final int value) {
        getConfigure2().put("preview_width", value);
    }

    public final void setDefaultModelId(final long modelId) {
        getConfigure2().put("default_model_id", modelId);
    }

    public final void setModelCacheToFile(final boolean isModelCacheToFile) {
        getConfigure2().put("is_model_cache_to_file", isModelCacheToFile);
    }

    public final int getPreviewHeight() {
        // Width and height both read 0 until they are set, so 0 means no size has been stored yet.
        return getConfigure2().getInt("preview_height", 0);
    }

    public final void setOnBoardingModelAsDefault(boolean value) {
        getConfigure2().put("on_boarding_model_as_default", value);
    }

    public final int getPreviewWidth() {
        return getConfigure2().getInt("preview_width", 0);
    }

    public final boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is stored.
        return getConfigure2().getBoolean("is_first_launch", true);
    }

    public final boolean isModelCacheToFile() {
        return getConfigure2().getBoolean("is_model_cache_to_file", false);
    }

    public final boolean isOnBoardingModelAsDefault() {
        return getConfigure2().getBoolean("on_boarding_model_as_default", true);
    }
}
