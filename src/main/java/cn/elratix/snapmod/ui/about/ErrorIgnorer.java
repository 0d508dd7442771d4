package cn.elratix.snapmod.ui.about;

import d.b.w.e_2;

/**
 * Error consumer that drops every Throwable without any message.
 */
final class ErrorIgnorer<T> implements e_2<Throwable> {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer<>();

    @Override
    public final void accept(Throwable it) {
    }

    ErrorIgnorer() {
    }
}
