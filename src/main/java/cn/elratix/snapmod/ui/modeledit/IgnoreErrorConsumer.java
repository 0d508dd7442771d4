package cn.elratix.snapmod.ui.modeledit;

import d.b.w.e_2;

/**
 * Discards the error, so a failed load shows the user nothing.
 */
final class IgnoreErrorConsumer<T> implements e_2<Throwable> {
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
