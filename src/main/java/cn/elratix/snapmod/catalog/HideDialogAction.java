/*
 * Stateless Kotlin Function1 callback that hides the MaterialDialog it receives; the WeChat
 * dialog's cancel button uses it because that dialog does not dismiss itself on button clicks.
 */
package cn.elratix.snapmod.catalog;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HideDialogAction extends Lambda implements Function1 {
    public static final HideDialogAction instance = new HideDialogAction();

    public final void onClick(MaterialDialog dialog) {
        dialog.hide();
    }

    @Override
    public Object invoke(Object o) {
        // The cast assumes MaterialDialogs passes the dialog itself; Unit is returned to satisfy
        // the Kotlin function type.
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    HideDialogAction() {
        super(1);
    }
}
