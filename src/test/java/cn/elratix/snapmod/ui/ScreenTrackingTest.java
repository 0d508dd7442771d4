/*
 * Robolectric test that opens screens from the main drawer and checks the screenview hits that
 * SnapmodApp's tracker records, in order and with their custom dimension. hits filters the
 * recorded hits by type, and open taps a drawer item and then builds the activity it started.
 */
package cn.elratix.snapmod.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.SnapmodApp;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Screens reach SnapmodApp's tracker (kept in memory, nothing sent); SaveShareTest checks
 * the save and share events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTrackingTest {

    @Before
    public void freshApp() throws Exception {
        // Clears shared state so that hits from earlier tests do not count.
        AppState.reset();
    }

    private static List<Map<String, String>> hits(String type) {
        SnapmodApp app = (SnapmodApp) RuntimeEnvironment.getApplication();
        // Keeps only the hits whose "&t" field equals the requested type.
        return app.getTracker().getSentHits().stream().filter(hit -> type.equals(hit.get("&t")))
                .collect(Collectors.toList());
    }

    private static void open(MainActivity main, int drawerItem) {
        main.<NavigationView>findViewById(R.id.navigation_view).getMenu().performIdentifierAction(drawerItem, 0);
        // The drawer action only records an intent. Building the activity from that intent is what
        // shows the screen and records its hit.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(ContainerWithAppbarActivity.class, intent).setup();
    }

    @Test
    public void screensAreTrackedWhenShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(main, R.id.action_nav_about);
        open(main, R.id.action_nav_models);
        // The main screen's hit comes first, followed by the two opened screens in the order they
        // were opened.
        assertEquals(Arrays.asList("Snapmod", "关于", "机型列表"),
                hits("screenview").stream().map(hit -> hit.get("&cd")).collect(Collectors.toList()));

        // Hits carry the channel dimension set at the app's start.
        assertEquals("coolapk", hits("screenview").get(0).get("&cd1"));
    }
}
