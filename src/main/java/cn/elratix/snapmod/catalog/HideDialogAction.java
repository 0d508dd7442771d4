package cn.elratix.snapmod.catalog;

/**
 * Hides the dialog. Used for the WeChat cancel action; same behaviour as DismissDialogAction.
 */
final class HideDialogAction extends e.y.d.n implements e.y.c.l_2 {
    public static final HideDialogAction instance = new HideDialogAction();

    public final void onClick(c.a.a.b_2 dialog) {
        dialog.hide();
    }

    @Override
    public Object invoke(Object o) {
        onClick((c.a.a.b_2) o);
        return e.r.a;
    }

    HideDialogAction() {
        super(1);
    }
}
