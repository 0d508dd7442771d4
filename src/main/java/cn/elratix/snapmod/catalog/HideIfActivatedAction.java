/*
 * Restore-button callback for the Google Play dialog: it asks GooglePlayBillingManager to refresh
 * the pro status and hides the dialog only when that call returns true.
 */
package cn.elratix.snapmod.catalog;

import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HideIfActivatedAction extends Lambda implements Function1 {
    public static final HideIfActivatedAction instance = new HideIfActivatedAction();

    public final void onClick(MaterialDialog dialog) {
        // On false the dialog stays open, since it has auto-dismiss turned off, so the user can
        // still choose to buy.
        if (GooglePlayBillingManager.Companion.getInstance().refreshProStatus()) {
            dialog.hide();
        }
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    HideIfActivatedAction() {
        super(1);
    }
}
