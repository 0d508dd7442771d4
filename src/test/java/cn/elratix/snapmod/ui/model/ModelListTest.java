/*
 * Checks the model list screen's brand tabs, rows and help dialog under Robolectric, with
 * StubServer started before each test. One test reaches the screen through the main drawer and
 * checks that each tab is unique with the device's brand first. It reads rows through firstRow and
 * text, then recreates the activity to count pagers and their pages. The other test opens the
 * screen directly, uses the toolbar help action and polls the server until the report it sent
 * arrives. ShadowBuild values and the secure ID are set before any activity is built, so the
 * screen sees them from its start.
 */
package cn.elratix.snapmod.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.StubServer;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity;
import cn.elratix.snapmod.ui.MainActivity;
import cn.elratix.snapmod.ui.model.list.ModelListFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModelListTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        StubServer.start();
    }

    /** The first row shown on the page the pager shows, once it has loaded. */
    private static View firstRow(View screen) {
        RecyclerView[] list = new RecyclerView[1];
        // Polls until a shown RecyclerView has at least one child, so the list of the page on
        // screen is picked rather than one that is not shown.
        Waits.until(() -> (list[0] = Views.find(screen, RecyclerView.class, View::isShown)) != null
                && list[0].getChildCount() > 0);
        // Child 0 is the topmost laid-out row, which is the first model only while the list has
        // not been scrolled.
        return list[0].getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerModelsShowsOneTabPerBrandTheDeviceBrandFirst() {
        // The manufacturer is set in lower case, yet the first tab is expected in its display
        // capitalisation, so the brand match must ignore case.
        ShadowBuild.setManufacturer("oneplus");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = Views.find(main.getWindow().getDecorView(), NavigationView.class, view -> true);
        // performIdentifierAction runs the drawer item as a tap does. The activity it asks for is
        // captured and built by hand, and the controller is kept for the recreate below.
        drawer.getMenu().performIdentifierAction(R.id.action_nav_models, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<ContainerWithAppbarActivity> controller = Robolectric.buildActivity(ContainerWithAppbarActivity.class, next).setup();
        ContainerWithAppbarActivity models = controller.get();

        View screen = models.getWindow().getDecorView();
        TabLayout tabs = Views.find(screen, TabLayout.class, view -> true);
        // Tabs arrive only after the brand list loads, so the test waits for more than one tab.
        Waits.until(() -> tabs.getTabCount() > 1);
        Set<String> brands = new HashSet<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Set.add returns false on a repeat, so each tab's text must be new.
            assertTrue(brands.add(tabs.getTabAt(i).getText().toString()));
        }
        assertTrue(brands.contains("Google"));
        assertEquals("OnePlus", tabs.getTabAt(0).getText().toString());

        View row = firstRow(screen);
        // The first row is the device brand's first model, with its screen size and the download
        // label, since nothing is on disk.
        assertEquals("3T", text(row, R.id.tv_model_name));
        assertEquals("1080x1920", text(row, R.id.tv_model_screen));
        assertEquals("Download", text(row, R.id.btn_download));

        // The Google page: its first model's icon comes from the stub server.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selects the page whose tab text matches. The loop keeps going but changes nothing
            // further once that page is selected.
            if ("Google".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        TextView[] name = new TextView[1];
        // The name view appears only once the selected page has loaded its rows.
        Waits.until(() -> (name[0] = Views.withText(screen, "Nexus 5")) != null);
        // The row is taken as two levels above the name view, so this depends on how deeply the
        // row layout nests that text.
        View nexus = (View) name[0].getParent().getParent();
        assertEquals("1080x1920", text(nexus, R.id.tv_model_screen));
        // The icon is fetched asynchronously, so its drawable is polled until it is set.
        Waits.until(() -> ((ImageView) nexus.findViewById(R.id.iv_model_icon)).getDrawable() != null);

        // The brand pages are the pager's own children, and a screen made again (a rotation)
        // holds one pager, not a second one over the restored one.
        controller.recreate();
        List<Fragment> pagers = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the container slot are counted, so a second pager laid over
            // the restored one would make the count two.
            if (fragment.getId() == R.id.container) {
                pagers.add(fragment);
            }
        }
        assertEquals(1, pagers.size());
        // Pages come back asynchronously after recreation, so the test waits for more than one
        // page before checking that each is a ModelListFragment.
        Waits.until(() -> pagers.get(0).getChildFragmentManager().getFragments().size() > 1);
        for (Fragment page : pagers.get(0).getChildFragmentManager().getFragments()) {
            assertTrue(page instanceof ModelListFragment);
        }
    }

    @Test
    public void helpReportsDeviceBrandAndModel() throws Exception {
        ShadowBuild.setManufacturer("Fairphone");
        ShadowBuild.setModel("FP4");
        // The secure Android ID set here is the device value expected in the report body below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerWithAppbarActivity.class)
                .setAction("intent_action_model_list_fragment");
        ContainerWithAppbarActivity models = Robolectric.buildActivity(ContainerWithAppbarActivity.class, intent).setup().get();

        Toolbar toolbar = models.findViewById(R.id.toolbar);
        // The toolbar menu is filled in after setup, so the help item is polled until it exists.
        Waits.until(() -> toolbar.getMenu().findItem(R.id.action_help) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_help, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The tip is the string resource formatted with the manufacturer and model set above.
        assertTrue(Views.withText(dialog, models.getString(R.string.dialog_text_miss_model_tips, "Fairphone", "FP4")) != null);
        Views.withText(dialog, "Report").performClick();

        // The body is matched as exact text, spacing included, and is built from the ID,
        // manufacturer and model set above.
        String report = "{\"device\": \"a1b2c3\", \"brand\": \"Fairphone\", \"model\": \"FP4\"}";
        Waits.until(() -> {
            try {
                return StubServer.get("/api/v1/report").contains(report);
            } catch (Exception e) {
                // A failed request is wrapped in an AssertionError, so the test fails on it.
                throw new AssertionError(e);
            }
        });
    }
}
