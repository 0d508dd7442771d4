/*
 * Rx error handler, shared through one static instance, that shows the error's message as a long
 * toast; the export flow passes it as its error callback.
 */
package cn.elratix.snapmod.ui.modeledit;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class ErrorToastConsumer<T> implements Consumer<Throwable> {
    public static final ErrorToastConsumer INSTANCE;

    ErrorToastConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
        ToastUtils.showLong(error.getMessage());
    }

    static {
        ErrorToastConsumer consumer = new ErrorToastConsumer();
        INSTANCE = consumer;
    }
}
