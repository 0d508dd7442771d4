/*
 * Checks the basic settings screen reached from the studio's drawer, and that the chosen
 * background colour reaches the studio's next render. Its static helpers are shared with the other
 * settings tests. studio builds the main activity, openFromDrawer starts the screen a drawer item
 * asks for, and tap clicks a preference row found by its title. downloadedDefaultModel puts a
 * frame on disk and makes it the default, and preview waits for a render config. Each tap and
 * click is followed by idling the main looper, so queued work such as dialog results and
 * preference writes has run before anything is asserted.
 */
package cn.elratix.snapmod.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ColorPalette;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.Preferences;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity;
import cn.elratix.snapmod.ui.MainActivity;
import cn.elratix.snapmod.widget.PreviewView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The h1200dp qualifier gives the simulated screen an available height of 1200dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BasicSettingsTest {

    @Before
    public void freshApp() throws Exception {
        AppState.reset();
    }

    /** The studio as the app starts it, once its billing has answered. */
    static MainActivity studio() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work the activity queued during setup before the
        // activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a drawer item of the studio as a tap on it does, and starts the screen it asks for. */
    static Activity openFromDrawer(MainActivity main, int item) {
        NavigationView drawer = Views.find(main.getWindow().getDecorView(), NavigationView.class, view -> true);
        drawer.getMenu().performIdentifierAction(item, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Each drawer item used by these tests opens the appbar container activity.
        assertEquals(ContainerWithAppbarActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ContainerWithAppbarActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps the row of a preference, found by its title. */
    static void tap(View root, String title) {
        View view = Views.withText(root, title);
        // Climbs from the title text to the view that is a direct child of the RecyclerView, which
        // is the row that takes the click. A title outside any list would climb past the root and
        // fail.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A model whose frame file is on disk, as after its download. */
    static void downloadedDefaultModel() throws Exception {
        File frame = new File(StoragePaths.INSTANCE.getModelDir(), "frame/google_nexus5_black.png");
        frame.getParentFile().mkdirs();
        // Files.copy throws if the target already exists, so this can run only once per fresh
        // state.
        Files.copy(new File("stubs/server/files/snapmod/frame/google_nexus5_black.png").toPath(), frame.toPath());
        // Makes model id 1 the default, the model the studio then previews.
        ConfigPrefs.INSTANCE.setDefaultModelId(1L);
    }

    static PreviewView preview(MainActivity main) {
        PreviewView preview = Views.find(main.getWindow().getDecorView(), PreviewView.class, view -> true);
        // The render config is filled in asynchronously, so it is polled before the preview is
        // returned.
        Waits.until(() -> preview.getRenderConfig() != null);
        return preview;
    }

    @Test
    public void drawerOpensBasicSettingsAndChosenColourIsUsedByTheNextRender() throws Exception {
        downloadedDefaultModel();
        Activity screen = openFromDrawer(studio(), R.id.action_nav_basic_settings);
        View root = screen.getWindow().getDecorView();

        // Each tap flips a switch: the first two start off and end on, while notifications start
        // on and end off, as the three checks below expect.
        tap(root, screen.getString(R.string.settings_default_enable_system_image_chooser));
        tap(root, screen.getString(R.string.settings_default_enable_export_full_screen_image));
        tap(root, screen.getString(R.string.settings_default_enable_notification));
        assertTrue(Preferences.INSTANCE.isDefaultEnableSystemImageChooser());
        assertTrue(Preferences.INSTANCE.isDefaultEnableExportFullScreenImage());
        assertFalse(Preferences.INSTANCE.isDefaultEnableNotification());

        tap(root, screen.getString(R.string.settings_default_background_color));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View chooser = dialog.getWindow().getDecorView();
        RecyclerView grid = Views.find(chooser, RecyclerView.class, view -> view.isShown());
        grid.getChildAt(4).performClick();          // the fifth colour, which opens its shades
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(3).performClick();          // after the "back" cell: its third shade
        shadowOf(Looper.getMainLooper()).idle();
        Views.withText(chooser, "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The two clicks map to getSubColors()[4][2]: colour index 4, then shade index 2 from grid
        // child 3 minus the back cell at child 0.
        int chosen = ColorPalette.INSTANCE.getSubColors()[4][2];
        assertEquals(chosen, Preferences.INSTANCE.getDefaultBackgroundColor());
        View swatch = screen.findViewById(R.id.color_state);
        // The swatch on the settings row shows the saved colour as its ColorDrawable background.
        assertEquals(chosen, ((ColorDrawable) swatch.getBackground()).getColor());

        // A new studio is built here, so the colour comes from the saved preference when that
        // studio starts.
        assertEquals(chosen, preview(studio()).getRenderConfig().getBackgroundColor());
    }

    @Test
    public void aColourPickedButNotConfirmedIsNotKept() {
        Activity screen = openFromDrawer(studio(), R.id.action_nav_basic_settings);
        tap(screen.getWindow().getDecorView(), screen.getString(R.string.settings_default_background_color));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Child 1 picks a colour without pressing OK, and cancelling the dialog must discard it.
        Views.find(dialog.getWindow().getDecorView(), RecyclerView.class, view -> view.isShown()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the preference and the swatch keep white, the colour of a fresh state.
        assertEquals(Color.WHITE, Preferences.INSTANCE.getDefaultBackgroundColor());
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.color_state).getBackground()).getColor());
    }
}
