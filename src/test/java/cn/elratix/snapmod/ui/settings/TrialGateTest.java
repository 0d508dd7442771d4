package cn.elratix.snapmod.ui.settings;

import com.android.billingclient.api.Purchase;

import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;

import java.lang.reflect.Field;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialGateTest {

    /** Test-only: the billing stand-in never sells, so a paid user is made here by hand. */
    static void setPaid(boolean paid) throws Exception {
        Field purchase = GooglePlayBillingManager.class.getDeclaredField("proPurchase");
        purchase.setAccessible(true);
        purchase.set(GooglePlayBillingManager.Companion.getInstance(), paid ? new Purchase("{\"productId\":\"pro\"}", "signature") : null);
    }
}
