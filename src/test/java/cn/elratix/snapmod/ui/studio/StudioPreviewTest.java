/*
 * Drives the studio screen under Robolectric with native graphics and checks what the preview
 * draws by sampling pixels of its bitmap. setUp resets shared app state, clears the Configure
 * store and makes the Pixel 2 XL the default model. Each test then copies the frame files it
 * wants, builds MainActivity or ContainerActivity, and waits with waitForScreen until the preview
 * has rendered. The package-level helpers frames, screenshot, preview, shown, screen,
 * waitForScreen, tap and send are also used by SaveShareTest. The tests cover a missing frame
 * file, picking a screenshot by tapping, shared images, the background colour chooser, switching
 * frames, and the star that sets or clears the default model.
 */
package cn.elratix.snapmod.ui.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ColorPalette;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.RuntimeFlags;
import cn.elratix.snapmod.catalog.ScreenshotRenderer;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.ui.ContainerActivity;
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity;
import cn.elratix.snapmod.ui.MainActivity;
import cn.elratix.snapmod.widget.PreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioPreviewTest {

    /** Catalogue model 9, Pixel 2 XL: frames 29 (black body) and 30 (white body). */
    private static final long PIXEL_2_XL = 9L;

    @Before
    public void setUp() throws Exception {
        // Runs first so no studio or model state from an earlier test remains.
        AppState.reset();
        SPUtils.getInstance("Configure").clear(true); // the app keeps its SPUtils across tests
        ConfigPrefs.INSTANCE.setDefaultModelId(PIXEL_2_XL);
    }

    /**
     * Copies the named PNGs from stubs/server/files/snapmod/frame, resolved against the working
     * directory, into the model folder's frame subfolder, replacing any earlier copy. A frame that
     * is not copied stays missing, which the first test relies on.
     */
    static void frames(String... names) throws Exception {
        File dir = new File(StoragePaths.INSTANCE.getModelDir(), "frame");
        dir.mkdirs();
        for (String name : names) {
            Files.copy(new File("stubs/server/files/snapmod/frame", name + ".png").toPath(),
                    new File(dir, name + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** A small one-colour screenshot, as a gallery app would hand it over. */
    static Uri screenshot(String name, int color) throws Exception {
        // The picture is 90 x 180 in one colour. It is saved into the cache folder under its name,
        // so a repeated name overwrites the earlier file.
        Bitmap bitmap = Bitmap.createBitmap(90, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static PreviewView preview(Activity activity) {
        // Both MainActivity and ContainerActivity are searched under the same content_view id.
        return activity.findViewById(ViewIds.content_view);
    }

    /** The picture the preview shows last (the cross-fade's top layer). */
    static Bitmap shown(PreviewView view) {
        // The double cast throws ClassCastException while the preview holds any other drawable, so
        // waitForScreen checks the layer types before calling this.
        return ((BitmapDrawable) ((LayerDrawable) view.getDrawable()).getDrawable(1)).getBitmap();
    }

    static RectF screen(PreviewView view) {
        // Asks the renderer where the screenshot lies for the view's current render config, so the
        // rectangle follows the frame and the view size in use.
        return ScreenshotRenderer.INSTANCE.computeScreenshotRect(view.getRenderConfig());
    }

    /** Waits until the preview shows the colour in the frame's screen area (beside the centred logo). */
    static void waitForScreen(PreviewView view, int color) {
        // The instanceof checks come before shown and screen, so polling never casts a drawable
        // that is not yet in place. The sample is taken at the rectangle's centre x, 5 px below
        // its top.
        Waits.until(() -> view.isShown() && view.getDrawable() instanceof LayerDrawable
                && ((LayerDrawable) view.getDrawable()).getDrawable(1) instanceof BitmapDrawable
                && shown(view).getPixel((int) screen(view).centerX(), (int) screen(view).top + 5) == color);
    }

    static void tap(PreviewView view, float x, float y) {
        // Down and up share one downTime and one point, 50 ms apart, so the view receives a short
        // tap with no movement.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Intent send(Uri uri) {
        // setClass makes the share explicit, so Robolectric can build MainActivity from it or hand
        // it over as a new intent.
        return new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void defaultModelInFrameAndMissingFilesLeadToTheModels() throws Exception {
        // Only the black frame is copied, so model 9 lacks frame 30 and the studio shows the
        // missing-file error.
        frames("google_pixel_2_xl_black");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView error = main.get().findViewById(ViewIds.error_view);
        Waits.until(error::isShown);
        assertEquals(main.get().getString(R.string.empty_text_model_file_miss), error.getText().toString());
        error.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ContainerWithAppbarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("intent_action_model_list_fragment", next.getAction());

        // The missing frame arrives; back in the studio the model shows: background, screen, frame.
        frames("google_pixel_2_xl_white");
        // The full lifecycle back to resumed makes the studio look for its files again.
        main.pause().stop().restart().start().resume();
        PreviewView view = preview(main.get());
        // With no screenshot chosen, the screen area is white.
        waitForScreen(view, Color.WHITE);
        Bitmap picture = shown(view);
        RectF screen = screen(view);
        // The top-left pixel is background, which is white because no colour is stored.
        assertEquals(Color.WHITE, picture.getPixel(0, 0));
        // The point 3 px left of the screen rectangle, at its vertical centre, lies on the dark
        // body of frame 29.
        assertEquals(Color.rgb(32, 32, 32), picture.getPixel((int) screen.left - 3, (int) screen.centerY()));
        assertEquals(PIXEL_2_XL, view.getModel().getId());

        // A new size (a rotation, a resized window): the config that renders and hit-tests takes it.
        view.layout(0, 0, view.getHeight(), view.getWidth());
        // The layout call above swapped width and height, and the render config must report the
        // new size.
        assertEquals(view.getWidth(), view.getRenderConfig().getPreviewWidth());
        assertEquals(view.getHeight(), view.getRenderConfig().getPreviewHeight());
    }

    @Test
    public void tapOnTheScreenAreaPicksTheScreenshot() throws Exception {
        frames("google_pixel_2_xl_black", "google_pixel_2_xl_white");
        // With this setting on, a tap on the screen goes to the system image chooser.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("default_enable_system_image_chooser", true).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PreviewView view = preview(main.get());
        waitForScreen(view, Color.WHITE);
        ShadowActivity activity = shadowOf(main.get());

        // The point (1, 1) lies outside the screen rectangle, so no activity starts.
        tap(view, 1, 1);
        assertNull(activity.getNextStartedActivityForResult());
        tap(view, screen(view).centerX(), screen(view).centerY());
        ShadowActivity.IntentForResult chooser = activity.getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The result is delivered against the same request intent and carries the red picture's
        // URI.
        activity.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(screenshot("red", Color.RED)));
        waitForScreen(view, Color.RED);

        // With the setting off, the in-app chooser (storage permission granted) answers with a bean.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("default_enable_system_image_chooser", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        tap(view, screen(view).centerX(), screen(view).centerY());
        // Polled with peek, since the request need not be started by the time tap returns.
        Waits.until(() -> activity.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult inApp = activity.getNextStartedActivityForResult();
        assertEquals(ContainerActivity.class.getName(), inApp.intent.getComponent().getClassName());
        assertEquals("intent_action_screenshots_chooser_fragment", inApp.intent.getAction());
        // The in-app chooser answers with a ScreenshotsBean under EXTRA_RESULT_SCREENSHOTS that
        // points at a blue picture.
        ScreenshotsBean blue = new ScreenshotsBean(screenshot("blue", Color.BLUE), "blue", 1L, "");
        activity.receiveResult(inApp.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT_SCREENSHOTS", blue));
        waitForScreen(view, Color.BLUE);
    }

    @Test
    public void sharedImageAtLaunchAndLaterGoesIntoTheStudio() throws Exception {
        frames("google_pixel_2_xl_black", "google_pixel_2_xl_white");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, send(screenshot("red", Color.RED))).setup();
        PreviewView view = preview(main.get());
        waitForScreen(view, Color.RED);

        Uri blue = screenshot("blue", Color.BLUE);
        // A later share reaches the running activity as a new intent, and the preview switches to
        // blue.
        main.newIntent(send(blue));
        waitForScreen(view, Color.BLUE);
        // Shared text is not an image: the studio keeps its picture.
        main.newIntent(send(screenshot("green", Color.GREEN)).setType("text/plain"));
        // There is no wait here: right after the text share, the picture's URI must still be the
        // blue one.
        assertEquals(blue, view.getScreenshotsBean().getUri());

        // After the studio is made again (a rotation), a shared image still reaches it.
        main.recreate();
        // Below, the preview is looked up again, because recreate builds a new activity and a new
        // view.
        main.newIntent(send(screenshot("green", Color.GREEN)));
        waitForScreen(preview(main.get()), Color.GREEN);
    }

    @Test
    public void colourChooserSetsTheBackground() throws Exception {
        frames("google_pixel_2_xl_black", "google_pixel_2_xl_white");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PreviewView view = preview(main.get());
        waitForScreen(view, Color.WHITE);

        shadowOf(main.get()).clickMenuItem(R.id.action_switch_color);
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The colour grid is the first RecyclerView found in the dialog.
        RecyclerView grid = Views.find(dialog, RecyclerView.class, v -> true);
        // Each click changes what the grid shows, so the test waits for the holder to exist before
        // clicking it.
        Waits.until(() -> grid.findViewHolderForAdapterPosition(3) != null);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick(); // a colour, then its shades
        Waits.until(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Views.withText(dialog, "OK").performClick();

        // Clicking position 3 and then position 2 is expected to give sub-colour 1 of colour 3.
        int chosen = ColorPalette.INSTANCE.getSubColors()[3][1];
        // The picture's corner takes the chosen colour, while the screen area stays white.
        Waits.until(() -> shown(view).getPixel(0, 0) == chosen);
        waitForScreen(view, Color.WHITE);
    }

    @Test
    public void nextFrameShowsAndIsRemembered() throws Exception {
        frames("google_pixel_2_xl_black", "google_pixel_2_xl_white");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PreviewView view = preview(main.get());
        waitForScreen(view, Color.WHITE);
        Toolbar bar = main.get().findViewById(R.id.appbar_bottom);
        // Both frames are present, so frame switching is offered.
        assertTrue(bar.getMenu().findItem(R.id.action_switch_frame).isVisible());

        // The model starts on frame 29, so the clicks go to 30, 29, 30, and each choice must be
        // stored and drawn.
        for (long frame : new long[] {30L, 29L, 30L}) {
            shadowOf(main.get()).clickMenuItem(R.id.action_switch_frame);
            assertEquals(frame, ConfigPrefs.INSTANCE.getModelFrameId(PIXEL_2_XL));
            // Frame 30's body is expected light grey, and frame 29's dark grey.
            int body = frame == 30L ? Color.rgb(224, 224, 224) : Color.rgb(32, 32, 32);
            Waits.until(() -> shown(view).getPixel((int) screen(view).left - 3, (int) screen(view).centerY()) == body);
        }
        // A new studio starts on the remembered frame.
        PreviewView again = preview(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A fresh MainActivity must start on frame 30, taken from the stored choice.
        waitForScreen(again, Color.WHITE);
        assertEquals(30L, again.getRenderConfig().getFrame().getId());
    }

    /** The star's fill colour, which tells its two states apart. */
    private static int starColour(View star) {
        Bitmap icon = ((BitmapDrawable) ((ActionMenuItemView) star).getItemData().getIcon()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 8);
    }

    @Test
    public void modelModeShowsItsModelAndStarSetsOrClearsTheDefault() throws Exception {
        // Frames are copied for model 1 and for both Pixel frames, so both studios can render.
        frames("google_nexus5_black", "google_pixel_2_xl_black", "google_pixel_2_xl_white");
        ConfigPrefs.INSTANCE.setDefaultModelId(1L);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForScreen(preview(main.get()), Color.WHITE);
        assertEquals(1L, preview(main.get()).getModel().getId());
        Toolbar bar = main.get().findViewById(R.id.appbar_bottom);
        assertFalse(bar.getMenu().findItem(R.id.action_switch_frame).isVisible()); // one frame only

        // startStudio only records an intent here. The test builds ContainerActivity from it and
        // stops the main studio, as leaving it would.
        ContainerActivity.companion.startStudio(main.get(), PIXEL_2_XL);
        Intent studio = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<ContainerActivity> model = Robolectric.buildActivity(ContainerActivity.class, studio).setup();
        PreviewView view = preview(model.get());
        waitForScreen(view, Color.WHITE);
        assertEquals(PIXEL_2_XL, view.getModel().getId());

        // A model deleted elsewhere makes the studio reload: model mode keeps its own model.
        RuntimeFlags.INSTANCE.setEnabled(true);
        model.pause().stop().restart().start().resume();
        // A fixed 1.5 s wall-clock wait gives any reload time to run before the model is checked.
        long end = System.currentTimeMillis() + 1500;
        Waits.until(() -> System.currentTimeMillis() > end);
        assertEquals(PIXEL_2_XL, view.getModel().getId());

        View star = Views.find(model.get().findViewById(R.id.toolbar), ActionMenuItemView.class,
                item -> item.getItemData().getItemId() == R.id.action_star);
        // The unfilled star, since the default is still model 1.
        assertEquals(Color.rgb(48, 63, 159), starColour(star));
        star.performClick();
        assertEquals(PIXEL_2_XL, ConfigPrefs.INSTANCE.getDefaultModelId());
        assertEquals(Color.rgb(255, 193, 7), starColour(star)); // the filled star
        // The main studio picks up the new default when it comes back to the front.
        main.restart().start().resume();
        Waits.until(() -> preview(main.get()).getModel().getId() == PIXEL_2_XL);

        // Starring the default again clears it: the main studio then has no model.
        main.pause().stop();
        // Main is stopped first, so the default is cleared while the model studio is in front.
        star.performClick();
        // The value -1 stands for no default model.
        assertEquals(-1L, ConfigPrefs.INSTANCE.getDefaultModelId());
        assertEquals(Color.rgb(48, 63, 159), starColour(star));
        main.restart().start().resume();
        TextView error = main.get().findViewById(ViewIds.error_view);
        // The main studio then shows the text for no selected model.
        Waits.until(() -> error.isShown()
                && main.get().getString(R.string.empty_text_none_select_model).contentEquals(error.getText()));
    }
}
