/*
 * Rx mapping step that turns a model id into that model with its frames, read from the app
 * database. It does the read on whatever scheduler the chain subscribes on.
 */
package cn.elratix.snapmod.ui.template;

import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class ModelLoader implements Function {
    public static final ModelLoader INSTANCE = new ModelLoader();

    ModelLoader() {
    }

    public final ModelWithFrame apply(Long it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return AppDatabase.Companion.getInstance().model().load(it);
    }

    @Override
    public Object apply(Object obj) {
        return apply((Long) obj);
    }
}
