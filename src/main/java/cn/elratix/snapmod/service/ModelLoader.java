/*
 * An RxJava mapping function that ignores its Boolean input. It returns the Model row for the
 * default model id stored in ConfigPrefs, read from the database, and one shared instance is used
 * by callers.
 */
package cn.elratix.snapmod.service;

import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.Model;

import cn.elratix.snapmod.catalog.ConfigPrefs;

import io.reactivex.functions.Function;

final class ModelLoader<T, R> implements Function {
    public static final ModelLoader instance;

    public final Model apply(Boolean it) {
        long modelId = ConfigPrefs.INSTANCE.getDefaultModelId();
        return AppDatabase.Companion.getInstance().model().load(modelId).getModel();
    }

    @Override
    public Object apply(Object o) {
        return apply((Boolean) o);
    }

    static {
        instance = new ModelLoader();
    }
}
