/*
 * Rx error handler that discards every error; loadModel uses it so a failed load leaves the form
 * as it was.
 */
package cn.elratix.snapmod.ui.modeledit;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE;

    IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }

    static {
        IgnoreErrorConsumer consumer = new IgnoreErrorConsumer();
        INSTANCE = consumer;
    }
}
