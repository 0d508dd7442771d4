package cn.elratix.snapmod.ui.template;

import d.b.w.e_2;

/**
 * Discards every Throwable it receives; no logging and no user feedback.
 */
final class ErrorIgnorer<T> implements e_2<Throwable> {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    ErrorIgnorer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
