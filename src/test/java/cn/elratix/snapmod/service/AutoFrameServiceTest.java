/*
 * Robolectric tests of the screenshot-watching service. Fake screenshots are inserted into the
 * MediaStoreStandIn provider, the service frames them into the app's pictures folder, and
 * notifications report progress, results and errors. Pro status is faked by setting the billing
 * manager's purchase field, and settings are written straight into the default SharedPreferences.
 * Each screenshot gets a last-modified time one second after the previous one.
 */
package cn.elratix.snapmod.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.stub.MediaStoreStandIn;
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity;
import cn.elratix.snapmod.ui.MainActivity;
import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoFrameServiceTest {

    private Application app;
    private File shots;
    /**
     * Base for the fake screenshots' modification times. Each screenshot adds 1000 ms, so their
     * times are strictly increasing.
     */
    private long time = 1_000_000L;

    /** Billing answers unpaid; the gate lets the service run for pro users, so the test buys pro here. */
    private static void setPaid(boolean paid) throws Exception {
        Field purchase = GooglePlayBillingManager.class.getDeclaredField("proPurchase");
        purchase.setAccessible(true);
        // A purchase whose JSON names productId pro, with an empty signature. null clears it
        // again.
        purchase.set(GooglePlayBillingManager.Companion.getInstance(), paid ? new Purchase("{\"productId\":\"pro\"}", "") : null);
    }

    /** The system takes a screenshot: writes the file, then adds it to the media store. */
    private File screenshot(String name, int width, int height, int color) throws Exception {
        File file = new File(shots, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time += 1000);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The row carries only the file path. The main looper is then idled so that main-thread
        // observers handle the change before the method returns.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    private static File[] framed() {
        File[] files = StoragePaths.INSTANCE.getSnapmodPicturesDir().listFiles();
        // listFiles returns null while the folder does not exist yet, which is counted here as no
        // framed pictures.
        return files == null ? new File[0] : files;
    }

    private static void clickRow(View root, int title) {
        View row = Views.withText(root, root.getContext().getString(title));
        // Climbs from the matched TextView to the RecyclerView's direct child, the row view that
        // takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static void setting(String key, Object value) {
        Context context = RuntimeEnvironment.getApplication();
        if (value instanceof String) {
            // commit, unlike apply, writes at once, so the service reads the new value on the next
            // shot.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, (String) value).commit();
        } else {
            // Any value that is not a String is cast to Boolean, so other types throw
            // ClassCastException.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
        }
    }

    private static boolean inProgress(ServiceController<ScreenshotsAwareService> service) {
        Notification last = shadowOf(service.get()).getLastForegroundNotification();
        // The test reads an indeterminate progress bar on the latest foreground notification as
        // "framing a shot".
        return last.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE);
    }

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        // As on a device, the public folders (Pictures) lie in the external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Skips the first-launch flow and makes model 1 the default model, whose name, Google -
        // Nexus 5, the first test waits for.
        ConfigPrefs.INSTANCE.setFirstLaunch(false);
        ConfigPrefs.INSTANCE.setDefaultModelId(1L);
        shots = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        shots.mkdirs();
        // Registers MediaStoreStandIn under the "media" authority that MediaStore URIs use, so the
        // inserts in screenshot reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    @After
    public void tearDown() throws Exception {
        // The billing manager outlives each test, so pro is cleared here even when a test fails
        // midway.
        setPaid(false);
    }

    // (Test names stay free of "screenshot": Robolectric's storage folder is named after the test.)
    @Test
    public void switchRunsTheServiceWhichFramesEachNewShot() throws Exception {
        setPaid(true);
        // Where Frame.fileName() puts the default model's frame ("snapmod/frame/..." keeps "/frame/...").
        File frames = new File(StoragePaths.INSTANCE.getModelDir(), "frame");
        frames.mkdirs();
        // With the frame already on disk, framing can proceed. The second test leaves it out to
        // reach the missing-frame notice.
        Files.copy(new File("stubs/server/files/snapmod/frame/google_nexus5_black.png").toPath(),
                new File(frames, "google_nexus5_black.png").toPath());
        ShadowApplication system = shadowOf(app);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the studio has set a preview width, after which its start check has run.
        Waits.until(() -> ConfigPrefs.INSTANCE.getPreviewWidth() > 0);
        // The studio's start check: the switch is off, so the service is stopped.
        assertEquals(ScreenshotsAwareService.class.getName(), system.getNextStoppedService().getComponent().getClassName());
        // The drawer is found by type. performIdentifierAction runs the menu item's action as a
        // tap would.
        NavigationView drawer = Views.find(main.get().getWindow().getDecorView(), NavigationView.class, view -> true);
        drawer.getMenu().performIdentifierAction(R.id.action_nav_render_settings, 0);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ContainerWithAppbarActivity.class.getName(), next.getComponent().getClassName());
        View settings = Robolectric.buildActivity(ContainerWithAppbarActivity.class, next).setup().get().getWindow().getDecorView();
        RecyclerView list = Views.find(settings, RecyclerView.class, view -> true);
        // Scrolls to the last preference so that the auto-snap row gets bound to a view and can be
        // found by its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Waits.until(() -> Views.withText(settings, app.getString(R.string.settings_auto_snap_background)) != null);
        clickRow(settings, R.string.settings_auto_snap_background);
        // Robolectric records the start intent instead of running the service, so the test builds
        // the service from that intent.
        Intent started = system.getNextStartedService();
        assertEquals(ScreenshotsAwareService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<ScreenshotsAwareService> service = Robolectric.buildService(ScreenshotsAwareService.class, started).create().startCommand(0, 1);
        // Foreground notification 1001 shows the service is running. Its text then switches to the
        // default model's brand and name.
        Waits.until(() -> shadowOf(service.get()).getLastForegroundNotificationId() == 1001);
        Waits.until(() -> "Google - Nexus 5".contentEquals(shadowOf(service.get()).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Screenshots are the size of the screen, so with the default qualifiers they are
        // portrait.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        File first = screenshot("Screenshot_1.png", width, height, Color.BLUE);
        // Done once one framed picture exists and the progress bar is gone.
        Waits.until(() -> framed().length == 1 && !inProgress(service));
        // The original has been removed, because automatic deletion is still at its default here.
        assertFalse(first.exists());
        Bitmap picture = BitmapFactory.decodeFile(framed()[0].getAbsolutePath());
        // The Nexus 5 frame (1690 x 2858) at its own pixels, on a canvas shaped like the preview.
        assertTrue(picture.getWidth() >= 1690 && picture.getHeight() >= 2858);
        // The centre pixel is the screenshot's colour, so the shot was drawn into the frame's
        // screen area.
        assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1000 is the one for the finished picture.
        assertTrue(shadowOf(notifications).getNotification(1000) != null);

        // Ignoring portrait shots: a portrait screenshot stays as it is; a camera photo is no screenshot.
        setting("auto_generator_ignore_mode", "2");
        File portrait = screenshot("Screenshot_2.png", width, height, Color.RED);
        // Checked right after the insert. With portrait shots ignored, framing never starts.
        assertFalse(inProgress(service));
        // From here on, every shot is framed and originals are kept.
        setting("auto_generator_ignore_mode", "0");
        setting("auto_delete_origin_screenshots", false);
        // A folder outside Screenshots, so the next image is not taken for a screenshot.
        shots = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        shots.mkdirs();
        screenshot("IMG_1.png", width, height, Color.RED);
        assertFalse(inProgress(service));
        // Back to the Screenshots folder for a shot that must be framed.
        shots = portrait.getParentFile();
        File kept = screenshot("Screenshot_3.png", width, height, Color.GREEN);
        Waits.until(() -> framed().length == 2 && !inProgress(service));
        // Both originals remain: the ignored portrait shot and the one kept after deletion was
        // turned off.
        assertTrue(portrait.exists() && kept.exists());

        // A second click turns the switch off, and the service is stopped.
        clickRow(settings, R.string.settings_auto_snap_background);
        assertEquals(ScreenshotsAwareService.class.getName(), system.getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void studioStartsTheServiceOnlyInsideTheGateAndMissingFramesGiveAnErrorNotice() throws Exception {
        // The switch is on before the studio opens, so only the pro gate decides whether the
        // service starts.
        setting("auto_snap_background", true);
        ShadowApplication system = shadowOf(app);
        // A free user with no trial left: the studio's start check stops the service.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(system.getNextStartedService());
        assertEquals(ScreenshotsAwareService.class.getName(), system.getNextStoppedService().getComponent().getClassName());

        // Once pro is set, a new studio start check starts the service.
        setPaid(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = system.getNextStartedService();
        assertEquals(ScreenshotsAwareService.class.getName(), started.getComponent().getClassName());
        ServiceController<ScreenshotsAwareService> service = Robolectric.buildService(ScreenshotsAwareService.class, started).create().startCommand(0, 1);
        Waits.until(() -> shadowOf(service.get()).getLastForegroundNotificationId() == 1001);

        // The default model's frame files were never downloaded.
        File shot = screenshot("Screenshot_1.png", ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), Color.BLUE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1002 carries the error. Waiting for it covers the service's background
        // work.
        Waits.until(() -> shadowOf(notifications).getNotification(1002) != null);
        assertEquals("Frame file not find", shadowOf(notifications).getNotification(1002).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // On failure the screenshot is left in place and nothing is framed.
        assertTrue(shot.exists());
        assertEquals(0, framed().length);
    }
}
