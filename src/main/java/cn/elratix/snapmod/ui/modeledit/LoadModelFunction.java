/*
 * Rx map step that turns a model id into that model with its frames, read from the app database on
 * whatever thread the stream runs it; loadModel runs it on the io scheduler.
 */
package cn.elratix.snapmod.ui.modeledit;

import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import io.reactivex.functions.Function;

final class LoadModelFunction implements Function<Long, ModelWithFrame> {
    public static final LoadModelFunction INSTANCE;

    LoadModelFunction() {
    }

    @Override
    public final ModelWithFrame apply(Long modelId) {
        return AppDatabase.Companion.getInstance().model().load(modelId);
    }

    static {
        LoadModelFunction function = new LoadModelFunction();
        INSTANCE = function;
    }
}
