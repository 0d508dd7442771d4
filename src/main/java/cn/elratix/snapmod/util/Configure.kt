/*
 * Stores app settings in the SharedPreferences file named by CONFIGURE through SPUtils, with one
 * property or getter and setter pair per key. The SPUtils instance is looked up again on every
 * access, and each setter writes straight away. Frame choices are kept per model under keys built
 * from the model id, so one key is added for each model given a frame.
 */
package cn.elratix.snapmod.util

import com.blankj.utilcode.util.SPUtils

object Configure {
    private const val CONFIGURE = "Configure"
    private const val KEY_DEFAULT_MODEL_ID = "default_model_id"
    private const val KEY_LICENSE_CODE = "license_code"
    private const val KEY_PRVIEW_WIDTH = "preview_width"
    private const val KEY_PRVIEW_HEIGHT = "preview_height"
    private const val KEY_IS_MODEL_CACHE_TO_FILE = "is_model_cache_to_file"
    private const val KEY_IS_FIRST_LAUNCH = "is_first_launch"
    private const val KEY_ON_BOARDING_MODEL_AS_DEFAULT = "on_boarding_model_as_default"

    /**
     * Fetched on each access instead of being held in a field.
     */
    private val configure: SPUtils
        get() = SPUtils.getInstance(CONFIGURE)

    var defaultModelId: Long
        get() = configure.getLong(KEY_DEFAULT_MODEL_ID)
        set(value) = configure.put(KEY_DEFAULT_MODEL_ID, value)

    var licenseCode: String
        get() = configure.getString(KEY_LICENSE_CODE)
        set(value) = configure.put(KEY_LICENSE_CODE, value)

    /**
     * For model 7 the key is "model_7", the same key setModelFrameId(7, frameId) writes.
     */
    fun getModelFrameId(modelId: Long): Long {
        return configure.getLong("model_$modelId")
    }

    fun setModelFrameId(modelId: Long, frameId: Long) {
        configure.put("model_$modelId", frameId)
    }

    /**
     * Reads 0 until a height has been stored; the width below behaves the same way.
     */
    var preViewHeight: Int
        get() = configure.getInt(KEY_PRVIEW_HEIGHT, 0)
        set(value) = configure.put(KEY_PRVIEW_HEIGHT, value)

    var preViewWidth: Int
        get() = configure.getInt(KEY_PRVIEW_WIDTH, 0)
        set(value) = configure.put(KEY_PRVIEW_WIDTH, value)

    fun isFirstLaunch(): Boolean {
        // Reads true until setIsFirstLaunch(false) has stored a value.
        return configure.getBoolean(KEY_IS_FIRST_LAUNCH, true)
    }

    fun setIsFirstLaunch(isFirstLaunch: Boolean) {
        configure.put(KEY_IS_FIRST_LAUNCH, isFirstLaunch)
    }

    fun isModelCache2File(): Boolean {
        // Caching to file is off until it is explicitly set.
        return configure.getBoolean(KEY_IS_MODEL_CACHE_TO_FILE, false)
    }

    fun setIsModelCache2File(isModelCache2File: Boolean) {
        configure.put(KEY_IS_MODEL_CACHE_TO_FILE, isModelCache2File)
    }

    var isOnBoardingModelAsDefault: Boolean
        get() = configure.getBoolean(KEY_ON_BOARDING_MODEL_AS_DEFAULT, true)
        set(value) = configure.put(KEY_ON_BOARDING_MODEL_AS_DEFAULT, value)
}
