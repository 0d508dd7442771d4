package cn.elratix.snapmod.ui.template;

import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import d.b.w.f_2;

import e.y.d.m_2;

final class ModelLoader<T, R> implements f_2 {
    public static final ModelLoader INSTANCE = new ModelLoader();

    ModelLoader() {
    }

    /**
     * Loads the model and its frames for the given model id. This is the first mapping step of the
     * template chain.
     */
    public final ModelWithFrame apply(Long it) {
        m_2.b(it, "it");
        return AppDatabase.Companion.getInstance().model().load(it);
    }

    @Override
    public Object apply(Object obj) {
        return apply((Long) obj);
    }
}
