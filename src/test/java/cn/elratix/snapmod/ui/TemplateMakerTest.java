package cn.elratix.snapmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.StubServer;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.widget.TemplateMakerView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The default model is Nexus 5 (frame 1690x2858): in the 1080x1920 canvas its layer is laid
 * out at half size, 845x1429, centred at (117.5, 245.5). The two text layers sit in the middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateMakerTest {

    private static final int FRAME_GREY = 0xFF212121;

    @Before
    public void defaultModelDownloaded() throws Exception {
        AppState.reset();
        StubServer.start();
        ConfigPrefs.INSTANCE.setFirstLaunch(false);
        ConfigPrefs.INSTANCE.setDefaultModelId(1);
        // Frame 1 is the one the studio remembered for model 1.
        ConfigPrefs.INSTANCE.setModelFrameId(1, 1);
        // Frame 1's image is snapmod/frame/google_nexus5_black.png: stored as .model/frame/...
        File frames = new File(StoragePaths.INSTANCE.getModelDir(), "frame");
        frames.mkdirs();
        Files.copy(new File("stubs/server/files/snapmod/frame/google_nexus5_black.png").toPath(),
                new File(frames, "google_nexus5_black.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    private static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean grey(int pixel) {
        return Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - Color.red(FRAME_GREY)) < 8;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** The studio's drawer item, then the maker that it starts, until its frame layer shows. */
    private static TemplateMakerView openMaker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<NavigationView>findViewById(R.id.navigation_view).getMenu()
                .performIdentifierAction(R.id.action_nav_template, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        ContainerActivity maker = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        TemplateMakerView view = maker.findViewById(R.id.maker_view);
        Waits.until(() -> grey(shot(view).getPixel(125, 255)));
        return view;
    }

    @Test
    public void drawerOpensMakerWithFrameLayerThatDragsAndShowsItsHandle() {
        TemplateMakerView view = openMaker();
        Bitmap before = shot(view);
        assertEquals(0, Color.alpha(before.getPixel(110, 240)));
        assertTrue(grey(before.getPixel(960, 1670)));

        // Touch the frame above the text layers and drag it 200 right, 100 down.
        drag(view, 300, 300, 200, 100);
        Bitmap after = shot(view);
        assertTrue(grey(after.getPixel(325, 355)));
        assertEquals(0, Color.alpha(after.getPixel(300, 300)));
        // Selected: the round handle sits just outside the layer's top-left corner.
        assertEquals(Color.BLACK, after.getPixel(297, 325));
    }

    @Test
    public void aTouchWhereLayersOverlapTakesTheTopOne() {
        TemplateMakerView view = openMaker();
        // The frame, added last, is drawn over the two text layers in the middle: it is dragged.
        drag(view, 540, 960, 200, 100);
        Bitmap after = shot(view);
        assertEquals(0, Color.alpha(after.getPixel(125, 255)));
        assertTrue(grey(after.getPixel(325, 355)));
    }

    /** A guide (a thin line, anti-aliased over two pixels) crosses this empty spot of the canvas. */
    private static boolean line(Bitmap bitmap, int x, int y) {
        for (int d = -1; d <= 1; d++) {
            if (Color.alpha(bitmap.getPixel(x, y + d)) > 0 || Color.alpha(bitmap.getPixel(x + d, y)) > 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dragSnapsWithin15PxOfTheCentreAndATapOnNothingDeselects() {
        TemplateMakerView view = openMaker();

        // 14 px right and 10 up: pulled back to the centre, both guides show while dragging.
        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        touch(view, MotionEvent.ACTION_MOVE, 314, 290);
        Bitmap moving = shot(view);
        assertTrue(grey(moving.getPixel(125, 255)));
        assertTrue(line(moving, 540, 10) && line(moving, 10, 960));
        touch(view, MotionEvent.ACTION_UP, 314, 290);
        assertFalse(line(shot(view), 540, 10));

        // 16 px right: it moves, and only the horizontal guide (still centred vertically) shows.
        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        touch(view, MotionEvent.ACTION_MOVE, 316, 300);
        moving = shot(view);
        assertEquals(0, Color.alpha(moving.getPixel(125, 255)));
        assertTrue(grey(moving.getPixel(140, 255)));
        assertFalse(line(moving, 540, 10));
        assertTrue(line(moving, 10, 960));
        touch(view, MotionEvent.ACTION_UP, 316, 300);
        assertEquals(Color.BLACK, shot(view).getPixel(113, 225));

        // A tap that misses every layer clears the selection and its handle.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, MotionEvent.ACTION_UP, 20, 20);
        assertEquals(0, Color.alpha(shot(view).getPixel(113, 225)));
        assertTrue(grey(shot(view).getPixel(140, 255)));
    }
}
