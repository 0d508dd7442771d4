package cn.elratix.snapmod.catalog.premium;

import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;

/**
 * Whether the user has unlocked pro, by a Play purchase or an activated licence.
 */
public final class PremiumChecker {

    public static final Companion Companion = new Companion();

    private static final PremiumChecker instance = new PremiumChecker();

    private PremiumChecker() {
    }

    public final boolean isPremium() {
        return GooglePlayBillingManager.Companion.getInstance().isProUnlocked();
    }

    public static final class Companion {

        private Companion() {
        }

        public final PremiumChecker getInstance() {
            return instance;
        }
    }
}
