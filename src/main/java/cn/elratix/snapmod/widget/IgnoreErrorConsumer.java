/*
 * RxJava error handler that discards every Throwable it receives, so failures produce no effect.
 */
package cn.elratix.snapmod.widget;

final class IgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public final void accept(Throwable th) {
    }
}
