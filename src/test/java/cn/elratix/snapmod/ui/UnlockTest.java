/*
 * Robolectric tests of the pro unlock. An activation code is checked locally and then refused by
 * the stub server, and Play purchases are verified against a key pair this test generates. One
 * shadow makes Play services report as available. Another replaces the app's Play public key with
 * PLAY_KEY's, so that purchase() can make purchases that verify (signed with PLAY_KEY) or fail
 * (signed with OTHER_KEY). tap and idle drive the dialogs on the main looper.
 */
package cn.elratix.snapmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.StubServer;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The unlock chooser from the drawer and the render settings; nothing but a signed Play purchase unlocks. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    /**
     * Dropping the first character leaves 42 characters, which the local check refuses before any
     * request is made.
     */
    private static final String CODE = "0123456789-0123456789-0123456789-0123456789"; // 43 characters
    /**
     * Both keys are generated once, when the class loads. OTHER_KEY signs purchases that must not
     * verify.
     */
    private static final KeyPair PLAY_KEY = keyPair();
    private static final KeyPair OTHER_KEY = keyPair();

    /** The device has Play services (none under Robolectric), so the billing stand-in connects. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The app's Play key, here one made by this test: only purchases this test signs verify. */
    @Implements(CipherClient.class)
    public static class TestPlayKey {
        @Implementation
        protected static String playBillingPK() {
            // getEncoded gives the public key in X.509 form, which is returned Base64-encoded.
            return Base64.getEncoder().encodeToString(PLAY_KEY.getPublic().getEncoded());
        }
    }

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            // Wraps checked exceptions so the static field initialisers can call this method.
            throw new AssertionError(e);
        }
    }

    private static Purchase purchase(String sku, PrivateKey key) throws Exception {
        // For sku "pro" this gives {"productId":"pro","purchaseToken":"token-pro"}.
        String json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key);
        // The signature covers exactly these JSON bytes, which are then passed unchanged to
        // Purchase.
        signer.update(json.getBytes());
        return new Purchase(json, Base64.getEncoder().encodeToString(signer.sign()));
    }

    /** Taps the button showing the text in the dialog shown last; returns that dialog. */
    private static Dialog tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no view shows the text, this throws and the test fails.
        Views.withText(dialog.getWindow().getDecorView(), text).performClick();
        return dialog;
    }

    private static void idle() {
        // Runs the pending main-looper tasks, so a dialog opened by a tap exists before the next
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startServer() throws Exception {
        AppState.reset();
        StubServer.start();
    }

    @Test
    public void drawerUnlockChecksTheCodeLocallyThenTheServerRefusesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        // Visible before any unlock; the same check is made again at the end.
        assertTrue(drawer.findItem(R.id.action_nav_unlock_pro).isVisible());
        drawer.performIdentifierAction(R.id.action_nav_unlock_pro, 0);
        idle();

        // The APK carries no channel, so not the Play one: the chooser offers Play and a code.
        assertNotNull(Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Google Play"));
        // Chooses the code option rather than Google Play.
        tap("激活码");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextInputLayout field = dialog.findViewById(R.id.textInputLayout);
        View progress = dialog.findViewById(R.id.progress);

        // The 42-character code fails locally: the error is set and the progress view never
        // appears.
        field.getEditText().setText(CODE.substring(1));
        tap("激活");
        assertEquals("激活失败", String.valueOf(field.getError()));
        assertEquals(View.GONE, progress.getVisibility());

        // The full 43-character code passes locally, so progress shows while the server is asked.
        // The test waits for progress to hide again.
        field.getEditText().setText(CODE);
        tap("激活");
        assertEquals(View.VISIBLE, progress.getVisibility());
        Waits.until(() -> progress.getVisibility() == View.GONE);
        assertEquals("激活失败", String.valueOf(field.getError()));
        // A refused code keeps the dialog open, leaves pro locked, stores no license and keeps the
        // drawer item.
        assertTrue(dialog.isShowing());
        assertFalse(GooglePlayBillingManager.Companion.getInstance().isProUnlocked());
        assertTrue(TextUtils.isEmpty(ConfigPrefs.INSTANCE.getLicenseCode()));
        assertTrue(drawer.findItem(R.id.action_nav_unlock_pro).isVisible());
    }

    @Test
    @Config(shadows = {PlayServicesPresent.class, TestPlayKey.class})
    public void renderLockPlayDialogStaysUnpaidUntilAPurchaseSignedWithThePlayKey() throws Exception {
        // The server refuses this code at start, and the wait below expects the stored copy to be
        // cleared.
        ConfigPrefs.INSTANCE.setLicenseCode(CODE); // a stored code is checked again at start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        drawer.performIdentifierAction(R.id.action_nav_render_settings, 0);
        ContainerWithAppbarActivity render = Robolectric.buildActivity(ContainerWithAppbarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Menu menu = ((Toolbar) render.findViewById(R.id.toolbar)).getMenu();
        GooglePlayBillingManager billing = GooglePlayBillingManager.Companion.getInstance();
        // Waits for both the cleared license and the loaded SKU details, so that the Play dialog
        // has a product to show.
        Waits.until(() -> TextUtils.isEmpty(ConfigPrefs.INSTANCE.getLicenseCode()) && billing.getProSkuDetails() != null);

        menu.performIdentifierAction(R.id.action_lock, 0);
        tap("Google Play");
        idle();
        Dialog play = ShadowDialog.getLatestDialog();
        assertNotNull(Views.withText(play.getWindow().getDecorView(), "Unlocks the premium features."));
        tap("Restore purchase");
        idle();
        assertTrue(play.isShowing()); // nothing to restore: the dialog stays for another try
        tap("Upgrade"); // the stand-in's purchase flow: the user cancels
        idle();
        assertFalse(billing.isProUnlocked());
        assertTrue(menu.findItem(R.id.action_lock).isVisible());

        // Neither purchase counts. "pro" is signed with the wrong key, and "other" is signed with
        // the right key but is a different SKU.
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Arrays.asList(purchase("pro", OTHER_KEY.getPrivate()), purchase("other", PLAY_KEY.getPrivate())));
        // The right key and the right SKU, but with a USER_CANCELED response, so the purchase is
        // ignored.
        billing.onPurchasesUpdated(BillingClient.BillingResponse.USER_CANCELED, Arrays.asList(purchase("pro", PLAY_KEY.getPrivate())));
        assertFalse(billing.isProUnlocked());
        // Only an OK response carrying "pro" signed with PLAY_KEY unlocks, which hides both the
        // lock item and the drawer's unlock item.
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK, Arrays.asList(purchase("pro", PLAY_KEY.getPrivate())));
        assertTrue(billing.isProUnlocked());
        assertFalse(menu.findItem(R.id.action_lock).isVisible());
        assertFalse(drawer.findItem(R.id.action_nav_unlock_pro).isVisible());
    }
}
