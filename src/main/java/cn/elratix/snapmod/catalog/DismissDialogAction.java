/*
 * Stateless Kotlin Function1 callback that hides whichever MaterialDialog it is invoked with; the
 * Alipay dialog's cancel button uses it because that dialog has auto-dismiss turned off.
 */
package cn.elratix.snapmod.catalog;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction instance = new DismissDialogAction();

    public final void onClick(MaterialDialog dialog) {
        dialog.hide();
    }

    @Override
    public Object invoke(Object o) {
        // The unchecked cast means this must only be registered as a MaterialDialog button
        // callback.
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    DismissDialogAction() {
        super(1);
    }
}
