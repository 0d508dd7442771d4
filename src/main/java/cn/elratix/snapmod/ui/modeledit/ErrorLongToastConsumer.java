/*
 * Rx error handler, shared through one static instance, that shows each error's message as a long
 * toast; the import flow uses it when reading a model file fails.
 */
package cn.elratix.snapmod.ui.modeledit;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class ErrorLongToastConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLongToastConsumer INSTANCE;

    ErrorLongToastConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
        ToastUtils.showLong(error.getMessage());
    }

    static {
        ErrorLongToastConsumer consumer = new ErrorLongToastConsumer();
        INSTANCE = consumer;
    }
}
