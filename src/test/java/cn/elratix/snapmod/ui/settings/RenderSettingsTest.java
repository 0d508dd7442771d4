/*
 * Checks the render settings screen's enable dependencies and that its values reach the studio's
 * next render config. Each test builds the studio and unlocks paid features through
 * TrialGateTest.setPaid before opening the screen. It reads enabled states through enabled, which
 * looks up a preference by key in the fragment in the container slot. tap reuses
 * BasicSettingsTest.tap, and seekTo drives the seek-bar dialog and idles the main looper so values
 * are saved before checks. Each test sets the screen field before these helpers run, and unpaid
 * resets the paid state after each test.
 */
package cn.elratix.snapmod.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.xw.repo.BubbleSeekBar;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.catalog.Preferences;
import cn.elratix.snapmod.catalog.ScreenshotRenderer;
import cn.elratix.snapmod.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RenderSettingsTest {

    @Before
    public void freshApp() throws Exception {
        AppState.reset();
    }

    /**
     * Set by each test before enabled, tap or seekTo is called, since all three read through it.
     */
    private FragmentActivity screen;

    @After
    public void unpaid() throws Exception {
        // Undoes the paid state so it does not carry into the next test.
        TrialGateTest.setPaid(false);
    }

    private boolean enabled(String key) {
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // findPreference returns null for an unknown key, so a mistyped key throws here.
        return settings.findPreference(key).isEnabled();
    }

    private void tap(int title) {
        BasicSettingsTest.tap(screen.getWindow().getDecorView(), screen.getString(title));
    }

    /** Moves the seek bar of the open dialog to the value and presses Done. */
    private void seekTo(int value) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // setProgress places the bar directly, and the value is saved only once Done is clicked.
        Views.find(dialog, BubbleSeekBar.class, view -> true).setProgress(value);
        Views.withText(dialog, screen.getString(R.string.dialog_btn_done_label)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renderSettingsFollowTheirDependenciesAndChangeTheNextRender() throws Exception {
        BasicSettingsTest.downloadedDefaultModel();
        MainActivity main = BasicSettingsTest.studio();
        // Paid is set before the screen opens, because unpaid the gated rows are disabled, as
        // TrialGateTest shows.
        TrialGateTest.setPaid(true);
        screen = (FragmentActivity) BasicSettingsTest.openFromDrawer(main, R.id.action_nav_render_settings);
        assertTrue(enabled("auto_blur") && enabled("auto_palette") && enabled("auto_generator_ignore_mode"));
        assertTrue(enabled("default_blur_radius") && enabled("auto_blur_overlay_palette"));
        // The opacity row starts disabled because the overlay palette switch it depends on starts
        // off, even though that switch's own row is enabled.
        assertFalse(enabled("auto_blur_overlay_palette_opacity"));

        tap(R.string.settings_auto_blur_overlay_palette);
        assertTrue(enabled("auto_blur_overlay_palette_opacity"));
        // Turning auto blur off disables its three dependants, opacity included, although
        // opacity's own parent switch is still on.
        tap(R.string.settings_auto_blur);
        assertFalse(enabled("default_blur_radius") || enabled("auto_blur_overlay_palette") || enabled("auto_blur_overlay_palette_opacity"));
        tap(R.string.settings_auto_blur);
        // Turning auto blur back on restores both rows, and opacity is enabled again because the
        // overlay palette value was kept.
        assertTrue(enabled("default_blur_radius") && enabled("auto_blur_overlay_palette_opacity"));

        tap(R.string.settings_default_blur_radius);
        seekTo(30);
        tap(R.string.settings_auto_blur_overlay_palette_opacity);
        seekTo(80);
        View root = screen.getWindow().getDecorView();
        // Summaries show the radius as a bare number and the opacity with a percent sign, so the
        // values read as 30 and 80%.
        assertTrue(Views.withText(root, "30") != null && Views.withText(root, "80%") != null);
        // This tap turns auto palette off, which the next render config is then checked for.
        tap(R.string.settings_auto_palette);

        tap(R.string.settings_auto_generator_ignore_mode);
        Dialog choices = ShadowDialog.getLatestDialog();
        ListView list = Views.find(choices.getWindow().getDecorView(), ListView.class, view -> true);
        // Position 1 in the list stores the value string "1", and that entry's text becomes the
        // summary.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", Preferences.INSTANCE.getAutoGeneratorIgnoreMode());
        assertTrue(Views.withText(root, screen.getString(R.string.settings_default_auto_generator_ignore_mode_entries_1)) != null);

        // A fresh studio reads the saved values. Paid is set again after it starts and before its
        // config is read.
        main = BasicSettingsTest.studio();
        TrialGateTest.setPaid(true);
        ScreenshotRenderer.RenderConfig next = BasicSettingsTest.preview(main).getRenderConfig();
        assertTrue(next.isAutoBlur() && next.isAutoBlurOverlayPalette());
        assertFalse(next.isAutoPalette());
        assertEquals(80, next.getAutoBlurOverlayPaletteOpacity());
        assertEquals(30, Preferences.INSTANCE.getDefaultBlurRadius());
    }

    @Test
    public void storedValuesSetTheStatesWhenTheScreenOpens() throws Exception {
        // Values are written before any activity is built, so the screen reads them when it opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("auto_blur", false).putBoolean("auto_blur_overlay_palette", true)
                .putString("auto_generator_ignore_mode", "5").apply();   // a mode the app does not know
        MainActivity main = BasicSettingsTest.studio();
        TrialGateTest.setPaid(true);
        screen = (FragmentActivity) BasicSettingsTest.openFromDrawer(main, R.id.action_nav_render_settings);
        assertTrue(enabled("auto_blur") && enabled("auto_palette"));
        // With auto blur stored off, its dependants start disabled even though the overlay palette
        // is stored on.
        assertFalse(enabled("default_blur_radius") || enabled("auto_blur_overlay_palette") || enabled("auto_blur_overlay_palette_opacity"));
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // The unknown stored mode matches no entry, so the summary is empty rather than a label.
        assertEquals("", settings.findPreference("auto_generator_ignore_mode").getSummary().toString());

        // Turning auto blur on enables opacity at once, because the stored overlay palette value
        // is on.
        tap(R.string.settings_auto_blur);
        assertTrue(enabled("default_blur_radius") && enabled("auto_blur_overlay_palette_opacity"));
    }
}
