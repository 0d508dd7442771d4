/*
 * Drives the app from launch to the studio under Robolectric's native graphics on a fixed
 * 360x640dp xhdpi screen, saving a numbered PNG of each screen. Each next activity is built from
 * the intent the previous one started, found by polling, so the run follows the app's own
 * navigation. The stub server is started first, so network calls made during the run go to it.
 */
package cn.elratix.snapmod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run on its host (Robolectric) as a user runs it: the launcher activity, the
 * intro's five slides (Next, then Done), then the studio. Each screen is written to
 * target/screens/*.png. Started by run.sh; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    /**
     * A relative path, so screens land under the directory the run is started from.
     */
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer.start();
        screens.mkdirs();
        Activity splash = Robolectric.buildActivity(cn.elratix.snapmod.ui.SplashActivity.class).setup().get();
        save(splash, "splash");
        // The intro's class is read from the intent the splash started, so whichever activity the
        // splash opens is the one driven.
        Activity intro = Robolectric.buildActivity(Class.forName(next(splash).getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
        for (int slide = 1; slide < 5; slide++) {
            save(intro, "intro-" + slide);
            Views.withText(intro.getWindow().getDecorView(), "Next").performClick();
            // Without idling past the scroll, the next Next lookup could hit the previous slide's
            // button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the pager's scroll
        }
        save(intro, "intro-5");
        Views.withText(intro.getWindow().getDecorView(), "Done").performClick();
        Activity main = Robolectric.buildActivity(cn.elratix.snapmod.ui.MainActivity.class, next(intro)).setup().get();
        // The studio is shot only once the view with id error_view is visible.
        Waits.until(() -> main.findViewById(app.base.ViewIds.error_view).isShown());
        save(main, "studio");
    }

    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one-element array keeps it the first
        // time it is non-null.
        Waits.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private void save(Activity activity, String name) throws Exception {
        // Idling first runs pending layout and posted work, so the drawing shows the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // ++shot numbers the files in capture order, for example 01-splash.png, then
        // 02-intro-1.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}
