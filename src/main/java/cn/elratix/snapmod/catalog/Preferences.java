/*
 * Reads user settings from the app's default SharedPreferences. Each getter returns the stored
 * value, or a fixed default when the key is absent. Nothing is cached: every call looks the
 * preferences up again, so a changed setting is seen on the next read. getModeLabel turns a stored
 * ignore-mode code into its display string.
 */
package cn.elratix.snapmod.catalog;

import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class Preferences {

    public final static Preferences INSTANCE = new Preferences();

    private Preferences() {
    }

    private SharedPreferences getPrefs() {
        // Uses the application from Utils, so no Activity is needed. The check below fails at once
        // if no instance comes back.
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(Utils.getApp());
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef…eferences(Utils.getApp())");
        return defaultSharedPreferences;
    }

    public final int getAutoBlurOverlayOpacity() {
        return getPrefs().getInt("auto_blur_overlay_palette_opacity", 50);
    }

    public final String getModeLabel(final String mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Only the codes "0", "1" and "2" have labels. Any other string, including an empty one,
        // yields an empty label rather than an error.
        switch (mode) {
            case "0":
                return ResourceStrings.INSTANCE.getAutoIgnoreModeEntry0();
            case "1":
                return ResourceStrings.INSTANCE.getAutoIgnoreModeEntry1();
            case "2":
                return ResourceStrings.INSTANCE.getAutoIgnoreModeEntry2();
            default:
                return "";
        }
    }

    public final String getAutoGeneratorIgnoreMode() {
        // Returns the code that getModeLabel expects, or "0" when the key is unset.
        return getPrefs().getString("auto_generator_ignore_mode", "0");
    }

    public final int getDefaultBackgroundColor() {
        // An unset colour falls back to opaque white.
        return getPrefs().getInt("default_background_color", Color.WHITE);
    }

    public final int getDefaultBlurRadius() {
        // ScreenshotRenderer reads this directly as the StackBlur radius; the value does not pass
        // through RenderConfig.
        return getPrefs().getInt("default_blur_radius", 50);
    }

    public final boolean isAutoBlur() {
        return getPrefs().getBoolean("auto_blur", true);
    }

    public final boolean isAutoBlurOverlayPalette() {
        return getPrefs().getBoolean("auto_blur_overlay_palette", false);
    }

    public final boolean isAutoDeleteOriginScreenshots() {
        return getPrefs().getBoolean("auto_delete_origin_screenshots", true);
    }

    public final boolean isAutoPalette() {
        return getPrefs().getBoolean("auto_palette", true);
    }

    public final boolean isAutoSnapBackground() {
        return getPrefs().getBoolean("auto_snap_background", false);
    }

    public final boolean isDefaultEnableExportFullScreenImage() {
        return getPrefs().getBoolean("default_enable_export_full_screen_image", false);
    }

    public final boolean isDefaultEnableNotification() {
        return getPrefs().getBoolean("default_enable_notification", true);
    }

    public final boolean isDefaultEnableSystemImageChooser() {
        return getPrefs().getBoolean("default_enable_system_image_chooser", false);
    }

}
