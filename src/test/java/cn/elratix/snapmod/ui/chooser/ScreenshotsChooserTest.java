/*
 * Robolectric test of picking a screenshot for the studio preview. Solid-colour images are written
 * to external storage with chosen modification times and served through the test's media provider.
 * A tap on the main screen's preview starts the chooser for a result. The chooser lists images by
 * folder, newest first, and returns the tapped one. That result is then delivered back to the main
 * screen, which draws it.
 */
package cn.elratix.snapmod.ui.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.stub.MediaStoreStandIn;
import cn.elratix.snapmod.ui.ContainerActivity;
import cn.elratix.snapmod.ui.MainActivity;
import cn.elratix.snapmod.widget.PreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotsChooserTest {

    /**
     * Writes a width by height image of one colour, as PNG or as JPEG depending on the file name,
     * and sets its modification time to fix the sort order, e.g. 2_000_000 sorts before 1_000_000.
     */
    private static File image(String dir, String name, int width, int height, int color, long time) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        file.setLastModified(time);
        return file;
    }

    /**
     * Draws the view into a bitmap of its own size and reads the middle pixel. The view must
     * already be laid out, since a zero size cannot make a bitmap.
     */
    private static int centrePixel(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * A down and then an up 50 ms later at the centre, dispatched to the view so that its own
     * touch handling sees a tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Grants storage read and write permissions up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConfigPrefs.INSTANCE.setFirstLaunch(false);
        // Model 1 is the default, and its frame image is copied below to the place the app looks
        // for it.
        ConfigPrefs.INSTANCE.setDefaultModelId(1L);
        // Where Frame.fileName() puts the default model's frame ("snapmod/frame/..." keeps "/frame/...").
        File frames = new File(StoragePaths.INSTANCE.getModelDir(), "frame");
        frames.mkdirs();
        Files.copy(new File("stubs/server/files/snapmod/frame/google_nexus5_black.png").toPath(),
                new File(frames, "google_nexus5_black.png").toPath());
    }

    @Test
    public void chooserListsImagesByFolderAndReturnsTheTappedOneToTheStudio() throws Exception {
        File older = image("Pictures/Screenshots", "Screenshot_1.png", 320, 470, Color.GREEN, 1_000_000L);
        File newer = image("Pictures/Screenshots", "Screenshot_2.png", 320, 470, Color.BLUE, 2_000_000L);
        // An empty file (a failed write) has size 0: the chooser leaves it out.
        new File(older.getParentFile(), "Screenshot_3.png").createNewFile();
        // The camera photo is the newest, so its folder comes first; the chooser still opens on Screenshots.
        image("DCIM/Camera", "IMG_1.jpg", 64, 48, Color.RED, 3_000_000L);
        // Registers the provider under the "media" authority, the one MediaStore uses, so the
        // chooser's queries reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PreviewView preview = Views.find(main.get().getWindow().getDecorView(), PreviewView.class, view -> true);
        // The tap is made only once the preview has its render config.
        Waits.until(() -> preview.getRenderConfig() != null);
        tap(preview);
        // The chooser is started asynchronously, so the test waits for the request before reading
        // it.
        Waits.until(() -> shadowOf(main.get()).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(ContainerActivity.class.getName(), request.getComponent().getClassName());

        ActivityController<ContainerActivity> chooser = Robolectric.buildActivity(ContainerActivity.class, request).setup();
        View screen = chooser.get().getWindow().getDecorView();
        RecyclerView list = Views.find(screen, RecyclerView.class, view -> true);
        // Two rows, not three: the empty Screenshot_3.png is left out.
        Waits.until(() -> list.getChildCount() == 2);
        Spinner spinner = Views.find(screen, Spinner.class, view -> true);
        // Two folders. Camera sorts first because its photo is newest, yet Screenshots at index 1
        // is the one selected.
        assertEquals(2, spinner.getCount());
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals("Screenshots", ((TextView) spinner.getSelectedView().findViewById(R.id.title)).getText().toString());
        View first = list.getChildAt(0);
        // Within a folder, the newer file comes first.
        assertEquals("Screenshot_2.png", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Size shown in KB with one decimal, e.g. a 2048-byte file shows "2.0 KB". String.format
        // uses the default locale.
        assertEquals(String.format("%.1f KB", newer.length() / 1024.0),
                ((TextView) first.findViewById(R.id.desc)).getText().toString());
        // The thumbnail loads asynchronously.
        Waits.until(() -> ((ImageView) first.findViewById(R.id.icon)).getDrawable() != null);

        // Switching the spinner reloads the list with that folder's images.
        spinner.setSelection(0);
        Waits.until(() -> list.getChildCount() == 1);
        assertEquals("IMG_1.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        spinner.setSelection(1);
        Waits.until(() -> list.getChildCount() == 2);

        // Tapping the newer, blue image finishes the chooser with RESULT_OK and a ScreenshotsBean
        // holding its path.
        list.getChildAt(0).performClick();
        assertTrue(chooser.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser.get()).getResultCode());
        Intent result = shadowOf(chooser.get()).getResultIntent();
        ScreenshotsBean bean = result.getParcelableExtra("EXTRA_RESULT_SCREENSHOTS");
        assertNotNull(bean);
        assertEquals(newer.getAbsolutePath(), bean.getFilePath());

        // The result is handed to the main activity by hand, with the same request intent.
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, result);
        // The preview redraws with the chosen image, so its centre turns blue.
        Waits.until(() -> centrePixel(preview) == Color.BLUE);
    }
}
