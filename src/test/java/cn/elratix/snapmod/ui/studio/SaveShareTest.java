/*
 * Checks the studio's save and share actions end to end under Robolectric with native graphics.
 * setUp points external storage at one temporary folder and empties the app's picture folder. It
 * then opens MainActivity on a shared red screenshot, with model 9 and a fixed background colour.
 * Each test acts from there. The helpers read back what the app left behind: the posted
 * notification, media-scanner broadcasts, the written PNG's pixels and the last analytics event.
 * StudioPreviewTest supplies the frame, screenshot and preview helpers.
 */
package cn.elratix.snapmod.ui.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.preference.PreferenceManager;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.SnapmodApp;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.receiver.DeletePicReceiver;
import cn.elratix.snapmod.ui.MainActivity;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * Stored as the default background preference in setUp, and expected at the left margin of
     * every rendered picture.
     */
    private static final int BACKGROUND = Color.rgb(33, 150, 243);
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * As on a device, Pictures lies under the external storage root (FileProvider's external-path);
     * one root for the JVM, since FileProvider keeps the roots it read first.
     */
    private static File sdcard;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private File pictures;
    private ActivityController<MainActivity> main;

    /** The studio shows catalogue model 9 (frame 29: 1840x3560, screen at 200,340, 1440x2880), a red screenshot. */
    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Made only once per JVM, because a fresh folder per test would not match the roots
        // FileProvider has already read.
        if (sdcard == null) {
            sdcard = Files.createTempDirectory("sdcard").toFile();
        }
        // Root and public directories point at the same folder, so the Pictures path lies inside
        // FileProvider's external-path.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.toPath());
        pictures = StoragePaths.INSTANCE.getSnapmodPicturesDir();
        // Removes pictures from an earlier test, so each test counts saved files from zero and can
        // take listFiles()[0] as its own.
        for (File old : pictures.listFiles()) {
            old.delete();
        }
        SPUtils.getInstance("Configure").clear(true);
        ConfigPrefs.INSTANCE.setDefaultModelId(9L);
        StudioPreviewTest.frames("google_pixel_2_xl_black", "google_pixel_2_xl_white");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("default_background_color", BACKGROUND).commit();
        // The activity starts as the target of an image share, so the studio opens with the red
        // screenshot already in it.
        main = Robolectric.buildActivity(MainActivity.class, StudioPreviewTest.send(StudioPreviewTest.screenshot("red", Color.RED))).setup();
        StudioPreviewTest.waitForScreen(StudioPreviewTest.preview(main.get()), Color.RED);
    }

    /**
     * Clicks save and polls until a notification with id 1000 is posted, then returns that
     * notification.
     */
    private Notification save() {
        shadowOf(main.get()).clickMenuItem(R.id.action_save);
        Waits.until(() -> shadowOf(notifications).getNotification(1000) != null);
        return shadowOf(notifications).getNotification(1000);
    }

    private long scans(File file) {
        return shadowOf(app).getBroadcastIntents().stream().filter(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())
                && Uri.fromFile(file).equals(intent.getData())).count();
    }

    /** Background, frame body and screenshot where the frame's catalogue sizes put them. */
    private static void assertFramedPicture(Bitmap picture) {
        // The frame (1840 wide, 3560 high) is centred in the picture; for example, a picture 2000
        // wide gives left = (2000 - 1840) / 2 = 80.
        int left = (picture.getWidth() - 1840) / 2;
        int top = (picture.getHeight() - 3560) / 2;
        // A margin over 10 px ensures that x = 5 falls on background, not on the frame.
        assertTrue(left > 10);
        assertEquals(BACKGROUND, picture.getPixel(5, picture.getHeight() / 2));
        // This point is 100 px into the frame at half its height (3560 / 2 = 1780). It lies left
        // of the screen, which starts at x 200, so it is on the dark body of frame 29.
        assertEquals(Color.rgb(32, 32, 32), picture.getPixel(left + 100, top + 1780));
        // The screen's centre: 200 + 1440 / 2 = 920 across and 340 + 2880 / 2 = 1780 down from the
        // frame's corner.
        assertEquals(Color.RED, picture.getPixel(left + 200 + 720, top + 340 + 1440));
        // This point is 10 px in from the screen's top-left corner, so the screenshot must fill
        // the screen area up to its edges.
        assertEquals(Color.RED, picture.getPixel(left + 210, top + 350));
    }

    /** The category of the last event the app sent to its analytics tracker (the GA stand-in keeps it). */
    private String lastEvent() {
        // Hits are kept in sending order. The loop walks back from the newest and returns the
        // category (&ec) of the first hit whose type (&t) is event, or null if there is none.
        List<Map<String, String>> hits = ((SnapmodApp) app).getTracker().getSentHits();
        for (int i = hits.size() - 1; i >= 0; i--) {
            if ("event".equals(hits.get(i).get("&t"))) {
                return hits.get(i).get("&ec");
            }
        }
        return null;
    }

    @Test
    public void saveAfterThePermissionWritesTheRenderAndNotifies() {
        shadowOf(main.get()).clickMenuItem(R.id.action_save);
        // A fixed 1.5 s wall-clock wait gives a save time to happen before the folder is checked
        // as empty.
        long end = System.currentTimeMillis() + 1500;
        Waits.until(() -> System.currentTimeMillis() > end);
        assertEquals(0, pictures.list().length);

        shadowOf(app).grantPermissions(STORAGE);
        Notification notification = save();
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{13}\\.png"));
        assertFramedPicture(BitmapFactory.decodeFile(saved[0].getPath()));
        Waits.until(() -> scans(saved[0]) == 1);
        assertEquals("导出", lastEvent());

        // Action 0 is share. Action 1 is a broadcast to DeletePicReceiver carrying the saved
        // file's path, which the delete test fires.
        assertEquals(2, notification.actions.length);
        assertEquals(app.getString(R.string.action_share), notification.actions[0].title.toString());
        Intent delete = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        assertEquals(DeletePicReceiver.class.getName(), delete.getComponent().getClassName());
        assertEquals(saved[0].getPath(), delete.getStringExtra("path"));
    }

    @Test
    public void shareRendersThenOffersTheFileThroughTheProvider() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // The share item is found as a toolbar view and clicked the way a user would, instead of
        // through the shadow's clickMenuItem.
        View share = Views.find(main.get().findViewById(R.id.toolbar), ActionMenuItemView.class,
                item -> item.getItemData().getItemId() == R.id.action_share);
        share.performClick();
        Intent[] chooser = new Intent[1];
        Waits.until(() -> (chooser[0] = shadowOf(main.get()).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cn.elratix.snapmod.FILE_PROVIDER", uri.getAuthority());
        File saved = pictures.listFiles()[0];
        assertTrue(uri.getPath().endsWith("/" + saved.getName()));
        // Reading back through the content resolver shows the provider maps the URI onto the
        // rendered file.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertFramedPicture(BitmapFactory.decodeStream(in));
        }
        Waits.until(() -> scans(saved) == 1);
        assertEquals("分享", lastEvent());
    }

    @Test
    public void deleteFromTheNotificationRemovesThePicture() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Notification notification = save();
        File saved = pictures.listFiles()[0];
        Waits.until(() -> scans(saved) == 1);

        // Sending the pending intent fires DeletePicReceiver, as tapping the notification's delete
        // action would.
        notification.actions[1].actionIntent.send();
        Waits.until(() -> !saved.exists());
        // The removal is announced with a second scan broadcast for the same path.
        assertEquals(2, scans(saved));
        assertNull(shadowOf(notifications).getNotification(1000));
    }
}
