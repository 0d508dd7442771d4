/*
 * Error handler for Rx subscriptions that drops every error, so a failed chain ends with no
 * effect.
 */
package cn.elratix.snapmod.ui.template;

import io.reactivex.functions.Consumer;

final class ErrorIgnorer implements Consumer<Throwable> {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    ErrorIgnorer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
