/*
 * Keeps a process-wide count of remaining uses that is loaded as 0 on first read. Each use lowers
 * it, never below zero, and a pro unlock overrides an empty count.
 */
package cn.elratix.snapmod.catalog;

import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;

public final class UsageLimiter {
    public static final UsageLimiter INSTANCE = new UsageLimiter();
    // -100 marks a count that has not been loaded yet.
    private static int remaining = -100;

    private UsageLimiter() {
    }

    private final int defaultCount() {
        return 0;
    }

    public final void consume() {
        // Calling this before any read turns the marker into -101, which is then clamped to 0.
        int value = remaining - 1;
        remaining = value;
        if (value < 0) {
            remaining = 0;
        }
    }

    public final boolean isExhausted() {
        // With pro unlocked this is false even at zero remaining.
        return getRemaining() < 1 && !GooglePlayBillingManager.Companion.getInstance().isProUnlocked();
    }

    public final int getRemaining() {
        if (remaining == -100) {
            remaining = defaultCount();
        }
        int value = remaining;
        if (value == -100) {
            return 0;
        }
        return value;
    }
}
