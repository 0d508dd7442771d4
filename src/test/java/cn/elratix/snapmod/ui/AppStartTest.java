/*
 * Checks the first-start path under Robolectric: the splash screen, the intro pager and an empty
 * main screen, each test starting from a reset app state. The splash test seeds the cache
 * directory with PNG files in both letter cases and a text file. It expects the PNGs moved into
 * the model directory and the intro opened. On a later start, with first launch off, main opens
 * and a new PNG stays in the cache. The intro test pages through all five slides, taps Done, and
 * checks that first launch is cleared, main is started and main shows the no-model error text.
 */
package cn.elratix.snapmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.base.ViewIds;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void freshApp() throws Exception {
        AppState.reset();
    }

    /**
     * The file's content is its own name; FileOutputStream truncates any existing file of that
     * name.
     */
    private static File write(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Polls the application's started-activity queue, since the next screen need not start during
     * setup; the one-slot array carries the consumed intent out of the lambda.
     */
    private static Intent startedFrom(ActivityController<?> controller) {
        ShadowApplication app = shadowOf(controller.get().getApplication());
        Intent[] next = new Intent[1];
        Waits.until(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void splashMovesCachedPngsOnceThenOpensIntroOrMain() throws Exception {
        File cache = StoragePaths.INSTANCE.getCacheDir();
        write(cache, "a.png");
        // An upper-case extension checks that PNG matching ignores case.
        write(cache, "b.PNG");
        // A non-PNG file must be left in the cache.
        write(cache, "notes.txt");

        Intent next = startedFrom(Robolectric.buildActivity(SplashActivity.class).setup());
        assertEquals(AppIntroActivity.class.getName(), next.getComponent().getClassName());
        File models = StoragePaths.INSTANCE.getModelDir();
        // Both PNGs, whatever the case of their extension, end up in the model directory.
        assertTrue(new File(models, "a.png").exists() && new File(models, "b.PNG").exists());
        assertFalse(new File(cache, "a.png").exists());
        assertTrue(new File(cache, "notes.txt").exists());

        // Later starts: the move is done once, and the intro only on the first launch.
        ConfigPrefs.INSTANCE.setFirstLaunch(false);
        // Written after the first move, this PNG shows whether the move runs again.
        write(cache, "c.png");
        next = startedFrom(Robolectric.buildActivity(SplashActivity.class).setup());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // c.png is still in the cache: the move ran only on the first start.
        assertTrue(new File(cache, "c.png").exists());
    }

    @Test
    public void introDoneEndsFirstLaunchAndMainShowsNoModel() {
        ActivityController<AppIntroActivity> intro = Robolectric.buildActivity(AppIntroActivity.class).setup();
        View screen = intro.get().getWindow().getDecorView();
        // Takes the first ViewPager in the window's view tree.
        ViewPager pager = Views.find(screen, ViewPager.class, view -> true);
        assertEquals(5, pager.getAdapter().getCount());

        // Four Next taps move from slide 0 to slide 4; idling the main looper after each lets the
        // page change settle before the next tap.
        for (int slide = 1; slide < 5; slide++) {
            Views.withText(screen, "Next").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, pager.getCurrentItem());
        Views.withText(screen, "Done").performClick();

        assertFalse(ConfigPrefs.INSTANCE.isFirstLaunch());
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intro finishes itself after starting main.
        assertTrue(intro.get().isFinishing());

        // Main is built from the very intent the intro started.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TextView error = main.get().findViewById(ViewIds.error_view);
        // The error view is filled in later, so the wait needs it both shown and holding text.
        Waits.until(() -> error.isShown() && error.getText().length() > 0);
        assertEquals(main.get().getString(R.string.empty_text_none_select_model), error.getText().toString());
    }
}
