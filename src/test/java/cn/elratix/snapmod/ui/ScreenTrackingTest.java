package cn.elratix.snapmod.ui;

import cn.elratix.snapmod.AppState;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.base.ViewIds;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.SnapmodApp;
import cn.elratix.snapmod.StubServer;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.ShareAnalytics;
import cn.elratix.snapmod.catalog.StoragePaths;
import cn.elratix.snapmod.widget.PreviewView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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

/** J26: screens and saves reach SnapmodApp's tracker (kept in memory, nothing sent). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTrackingTest {

    @Before
    public void freshApp() throws Exception {
        AppState.reset();
    }

    private static List<Map<String, String>> hits(String type) {
        SnapmodApp app = (SnapmodApp) RuntimeEnvironment.getApplication();
        return app.getTracker().getSentHits().stream().filter(hit -> type.equals(hit.get("&t")))
                .collect(Collectors.toList());
    }

    private static void open(MainActivity main, int drawerItem) {
        main.<NavigationView>findViewById(R.id.navigation_view).getMenu().performIdentifierAction(drawerItem, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(ContainerWithAppbarActivity.class, intent).setup();
    }

    @Test
    public void screensAreTrackedWhenShownAndASaveSendsItsExport() throws Exception {
        StubServer.start();
        ConfigPrefs.INSTANCE.setFirstLaunch(false);
        ConfigPrefs.INSTANCE.setDefaultModelId(1);
        File frames = new File(StoragePaths.INSTANCE.getModelDir(), "frame");
        frames.mkdirs();
        Files.copy(new File("stubs/server/files/snapmod/frame/google_nexus5_black.png").toPath(),
                new File(frames, "google_nexus5_black.png").toPath(), StandardCopyOption.REPLACE_EXISTING);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(main, R.id.action_nav_about);
        open(main, R.id.action_nav_models);
        assertEquals(Arrays.asList("Snapmod", "关于", "机型列表"),
                hits("screenview").stream().map(hit -> hit.get("&cd")).collect(Collectors.toList()));

        // The studio's save, once its picture is written, reports it as an export of the model shown.
        PreviewView preview = main.findViewById(ViewIds.content_view);
        Waits.until(() -> preview.getRenderConfig() != null);
        ShareAnalytics.INSTANCE.trackExport(preview.getModel(), preview.getRenderConfig());
        Map<String, String> export = hits("event").get(0);
        assertEquals("导出", export.get("&ec"));
        assertEquals("Google - Nexus 5", export.get("&ea"));
        // Auto palette and blur count only while the trial lasts: a free user without one sends 0.
        assertEquals("0", export.get("&el"));
        assertEquals("coolapk", export.get("&cd1"));
    }
}
