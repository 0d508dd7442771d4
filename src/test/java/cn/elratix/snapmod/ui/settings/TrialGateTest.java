/*
 * Checks how the paid state gates render features: the studio's render config, the drawer's unlock
 * item, the settings screen's rows and its lock action. setPaid calls the billing manager's
 * private handlePurchase by reflection with a pro purchase or with null, then idles the main
 * looper. GATED names the preference keys counted by enabledCount. The first test walks the locked
 * state and then unlocks it while the same screens stay open, so views already shown must update.
 * The second feeds purchases through onPurchasesUpdated and checks that UsageLimiter follows the
 * pro state.
 */
package cn.elratix.snapmod.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.catalog.Preferences;
import cn.elratix.snapmod.catalog.ScreenshotRenderer;
import cn.elratix.snapmod.catalog.UsageLimiter;
import cn.elratix.snapmod.ui.MainActivity;
import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TrialGateTest {

    @Before
    public void freshApp() throws Exception {
        AppState.reset();
    }

    /**
     * enabledCount over these keys gives 0 when locked and 6, the array's length, when paid.
     */
    private static final String[] GATED = {"auto_blur", "auto_palette", "default_blur_radius",
            "auto_blur_overlay_palette", "auto_snap_background", "auto_generator_ignore_mode"};

    /**
     * Test-only: the billing stand-in never sells, so a paid user is made here by hand, handed to
     * the billing manager as a verified purchase (or none) is, listeners included.
     */
    static void setPaid(boolean paid) throws Exception {
        // getDeclaredMethod finds the private method, and setAccessible lets invoke call it.
        Method handle = GooglePlayBillingManager.class.getDeclaredMethod("handlePurchase", Purchase.class);
        handle.setAccessible(true);
        // null is passed for the unpaid case, which is how unpaid and the other tests reset the
        // state.
        handle.invoke(GooglePlayBillingManager.Companion.getInstance(), paid ? new Purchase("{\"productId\":\"pro\"}", "signature") : null);
        // Idling runs work queued on the main looper by the change, so views and configs are
        // updated by the time setPaid returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpaid() throws Exception {
        setPaid(false);
    }

    private static int enabledCount(FragmentActivity screen) {
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        int count = 0;
        for (String key : GATED) {
            // Each enabled row adds 1 to the count.
            count += settings.findPreference(key).isEnabled() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void freeUserIsLockedUntilBillingSaysPaid() throws Exception {
        BasicSettingsTest.downloadedDefaultModel();
        MainActivity main = BasicSettingsTest.studio();
        Menu drawer = Views.find(main.getWindow().getDecorView(), NavigationView.class, view -> true).getMenu();
        ScreenshotRenderer.RenderConfig config = BasicSettingsTest.preview(main).getRenderConfig();
        assertTrue(Preferences.INSTANCE.isAutoBlur() && Preferences.INSTANCE.isAutoPalette());
        // The stored switches are on, yet unpaid the render config has both off, so the config
        // follows the paid state and not only the stored values.
        assertFalse(config.isAutoBlur() || config.isAutoPalette());
        assertTrue(drawer.findItem(R.id.action_nav_unlock_pro).isVisible());

        FragmentActivity screen = (FragmentActivity) BasicSettingsTest.openFromDrawer(main, R.id.action_nav_render_settings);
        assertEquals(0, enabledCount(screen));
        Menu toolbar = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(toolbar.findItem(R.id.action_lock).isVisible());
        // Clicking the lock action opens the unlock dialog, which is checked by its text.
        screen.findViewById(R.id.action_lock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.dialog_text_unlock_adv_features)));

        // Paying updates the open screen, the drawer and the render config taken earlier, without
        // reopening any of them.
        setPaid(true);
        assertEquals(GATED.length, enabledCount(screen));
        assertFalse(toolbar.findItem(R.id.action_lock).isVisible());
        assertFalse(drawer.findItem(R.id.action_nav_unlock_pro).isVisible());
        assertTrue(config.isAutoBlur() && config.isAutoPalette());
    }

    @Test
    public void onlyAVerifiedProPurchaseFromTheStoreUnlocks() throws Exception {
        BasicSettingsTest.studio();
        GooglePlayBillingManager billing = GooglePlayBillingManager.Companion.getInstance();
        // Neither purchase unlocks: one is for another product, and the pro one carries a
        // different signature. A cancelled update with no list leaves the state locked too.
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK, Arrays.asList(
                new Purchase("{\"productId\":\"stickers\"}", "signature"),
                new Purchase("{\"productId\":\"pro\"}", "not signed by Play")));
        billing.onPurchasesUpdated(BillingClient.BillingResponse.USER_CANCELED, null);
        assertFalse(billing.isProUnlocked());
        // While locked, UsageLimiter reports that usage is exhausted.
        assertTrue(UsageLimiter.INSTANCE.isExhausted());

        // Restore asks the store again, and the store (stand-in) knows of no purchase.
        setPaid(true);
        // Paying lifts the limit.
        assertFalse(UsageLimiter.INSTANCE.isExhausted());
        // refreshProStatus returns false when the store holds no pro purchase, and the limit is
        // exhausted again.
        assertFalse(billing.refreshProStatus());
        assertTrue(UsageLimiter.INSTANCE.isExhausted());
    }
}
