/*
 * Reads app settings from the default SharedPreferences on every access, with no caching, so each
 * property reflects the current stored value. Each property has its own key and a default used
 * while that key is unset. Nothing here writes preferences.
 */
package cn.elratix.snapmod.util

import android.content.SharedPreferences
import android.graphics.Color

import androidx.preference.PreferenceManager

import com.blankj.utilcode.util.Utils

object SettingsUtils {
    /**
     * Fetched per call through the application context from Utils.
     */
    private fun getSettings(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getApp())
    }

    val isEnableExportFullScreenImage: Boolean
        get() {
            return getSettings().getBoolean("default_enable_export_full_screen_image", false)
        }

    val isEnableNotification: Boolean
        get() {
            return getSettings().getBoolean("default_enable_notification", true)
        }

    val isEnableSystemImageChooser: Boolean
        get() {
            return getSettings().getBoolean("default_enable_system_image_chooser", false)
        }

    val defaultBackgroundColor: Int
        get() {
            return getSettings().getInt("default_background_color", Color.WHITE)
        }

    val isAutoBlurOverlayPalette: Boolean
        get() {
            return getSettings().getBoolean("auto_blur_overlay_palette", false)
        }

    val autoBlurOverlayPaletteOpacity: Int
        get() {
            return getSettings().getInt("auto_blur_overlay_palette_opacity", 50)
        }

    val defaultBlurRadius: Int
        get() {
            // Radius that RenderUtils passes to StackBlur for blurred backgrounds.
            return getSettings().getInt("default_blur_radius", 50)
        }

    val isAutoPalette: Boolean
        get() {
            return getSettings().getBoolean("auto_palette", true)
        }

    val isAutoBlur: Boolean
        get() {
            return getSettings().getBoolean("auto_blur", true)
        }

    val isAutoDeleteOriginScreenshots: Boolean
        get() {
            return getSettings().getBoolean("auto_delete_origin_screenshots", true)
        }

    val autoGeneratorIgnoreMode: String
        get() {
            // The default covers an unset key; the mode is stored as a string, "0", "1" or "2".
            return getSettings().getString("auto_generator_ignore_mode", "0")!!
        }

    val isAutoSnapBackground: Boolean
        get() {
            return getSettings().getBoolean("auto_snap_background", false)
        }

    /**
     * Maps a stored mode string to its display title; any other value gives an empty string.
     */
    fun getAutoGeneratorIgnoreModeTitle(mode: String): String {
        return when (mode) {
            "0" -> DisplayText.autoGenertorIgnoreMode0()
            "1" -> DisplayText.autoGenertorIgnoreMode1()
            "2" -> DisplayText.autoGenertorIgnoreMode2()
            else -> ""
        }
    }

}
