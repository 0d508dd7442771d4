/*
 * Holds one process-wide boolean in a static field; it starts false in every new process, since
 * nothing here saves it.
 */
package cn.elratix.snapmod.catalog;

public final class RuntimeFlags {

    public static final RuntimeFlags INSTANCE = new RuntimeFlags();

    private static boolean enabled;

    private RuntimeFlags() {
    }

    public final void setEnabled(boolean isUnlocked) {
        enabled = isUnlocked;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
