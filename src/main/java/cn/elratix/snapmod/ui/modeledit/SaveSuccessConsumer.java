/*
 * Rx success handler, shared through one static instance, that ignores the emitted value and shows
 * the save-success string as a short toast; export uses it for every value it emits.
 */
package cn.elratix.snapmod.ui.modeledit;

import cn.elratix.snapmod.R;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class SaveSuccessConsumer<T> implements Consumer<Boolean> {
    public static final SaveSuccessConsumer INSTANCE;

    SaveSuccessConsumer() {
    }

    @Override
    public final void accept(Boolean it) {
        ToastUtils.showShort(R.string.tips_save_success);
    }

    static {
        SaveSuccessConsumer consumer = new SaveSuccessConsumer();
        INSTANCE = consumer;
    }
}
