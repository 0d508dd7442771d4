/*
 * RxJava error consumer whose accept does nothing, so any stream given it swallows failures
 * silently.
 */
package cn.elratix.snapmod.ui.about;

import io.reactivex.functions.Consumer;

final class ErrorIgnorer<T> implements Consumer<Throwable> {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer<>();

    @Override
    public final void accept(Throwable throwable) {
    }

    ErrorIgnorer() {
    }
}
