package cn.elratix.snapmod.ui.studio;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.base.ViewIds;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioPreviewTest {

    /** Catalogue model 9, Pixel 2 XL: frames 29 (black body) and 30 (white body). */
    private static final long PIXEL_2_XL = 9L;

    @Before
    public void setUp() {
        ConfigPrefs.INSTANCE.setDefaultModelId(PIXEL_2_XL);
    }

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
        Bitmap bitmap = Bitmap.createBitmap(90, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static PreviewView preview(Activity activity) {
        return activity.findViewById(ViewIds.content_view);
    }

    /** The picture the preview shows last (the cross-fade's top layer). */
    static Bitmap shown(PreviewView view) {
        return ((BitmapDrawable) ((LayerDrawable) view.getDrawable()).getDrawable(1)).getBitmap();
    }

    static RectF screen(PreviewView view) {
        return ScreenshotRenderer.INSTANCE.computeScreenshotRect(view.getRenderConfig());
    }

    /** Waits until the preview shows the colour in the frame's screen area (beside the centred logo). */
    static void waitForScreen(PreviewView view, int color) {
        Waits.until(() -> view.isShown() && view.getDrawable() instanceof LayerDrawable
                && ((LayerDrawable) view.getDrawable()).getDrawable(1) instanceof BitmapDrawable
                && shown(view).getPixel((int) screen(view).centerX(), (int) screen(view).top + 5) == color);
    }

    static void tap(PreviewView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Intent send(Uri uri) {
        return new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void defaultModelInFrameAndMissingFilesLeadToTheModels() throws Exception {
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
        main.pause().stop().restart().start().resume();
        PreviewView view = preview(main.get());
        waitForScreen(view, Color.WHITE);
        Bitmap picture = shown(view);
        RectF screen = screen(view);
        assertEquals(Color.WHITE, picture.getPixel(0, 0));
        assertEquals(Color.rgb(32, 32, 32), picture.getPixel((int) screen.left - 3, (int) screen.centerY()));
        assertEquals(PIXEL_2_XL, view.getModel().getId());
    }

    @Test
    public void tapOnTheScreenAreaPicksTheScreenshot() throws Exception {
        frames("google_pixel_2_xl_black", "google_pixel_2_xl_white");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("default_enable_system_image_chooser", true).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PreviewView view = preview(main.get());
        waitForScreen(view, Color.WHITE);
        ShadowActivity activity = shadowOf(main.get());

        tap(view, 1, 1);
        assertNull(activity.getNextStartedActivityForResult());
        tap(view, screen(view).centerX(), screen(view).centerY());
        ShadowActivity.IntentForResult chooser = activity.getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        activity.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(screenshot("red", Color.RED)));
        waitForScreen(view, Color.RED);

        // With the setting off, the in-app chooser (storage permission granted) answers with a bean.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("default_enable_system_image_chooser", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        tap(view, screen(view).centerX(), screen(view).centerY());
        Waits.until(() -> activity.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult inApp = activity.getNextStartedActivityForResult();
        assertEquals(ContainerActivity.class.getName(), inApp.intent.getComponent().getClassName());
        assertEquals("intent_action_screenshots_chooser_fragment", inApp.intent.getAction());
        ScreenshotsBean blue = new ScreenshotsBean(screenshot("blue", Color.BLUE), "blue", 1L, "");
        activity.receiveResult(inApp.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT_SCREENSHOTS", blue));
        waitForScreen(view, Color.BLUE);
    }
}
