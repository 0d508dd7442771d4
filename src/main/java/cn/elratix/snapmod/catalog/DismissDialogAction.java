package cn.elratix.snapmod.catalog;

/**
 * Despite its name, only hides the dialog. Used for the Alipay cancel action.
 */
final class DismissDialogAction extends e.y.d.n implements e.y.c.l_2 {
    public static final DismissDialogAction instance = new DismissDialogAction();

    public final void onClick(c.a.a.b_2 dialog) {
        dialog.hide();
    }

    @Override
    public Object invoke(Object o) {
        onClick((c.a.a.b_2) o);
        return e.r.a;
    }

    DismissDialogAction() {
        super(1);
    }
}
