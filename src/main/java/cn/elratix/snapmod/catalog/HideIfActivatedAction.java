package cn.elratix.snapmod.catalog;

import cn.elratix.snapmod.catalog.GooglePlayBillingManager;

/**
 * Restore action: hides the dialog only when refreshProStatus() returns true, so a failed restore
 * leaves it open for another try.
 */
final class HideIfActivatedAction extends e.y.d.n implements e.y.c.l_2 {
    public static final HideIfActivatedAction instance = new HideIfActivatedAction();

    public final void onClick(c.a.a.b_2 dialog) {
        if (GooglePlayBillingManager.Companion.getInstance().refreshProStatus()) {
            dialog.hide();
        }
    }

    @Override
    public Object invoke(Object o) {
        onClick((c.a.a.b_2) o);
        return e.r.a;
    }

    HideIfActivatedAction() {
        super(1);
    }
}
