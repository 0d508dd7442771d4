/*
 * Stateless RxJava mapper, shared through one static instance, that turns a model id into the
 * ModelWithFrame read from the database's model DAO.
 */
package cn.elratix.snapmod.ui.studio;

import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import io.reactivex.functions.Function;

final class ModelByIdLoader<T, R> implements Function {
    public static final ModelByIdLoader instance = new ModelByIdLoader();

    public final ModelWithFrame apply(Long id) {
        // The query runs on the caller's thread. StudioViewModel subscribes on the IO scheduler so
        // that the query stays off the main thread.
        return AppDatabase.Companion.getInstance().model().load(id);
    }




    @Override
    public Object apply(Object o) {
        return apply((Long) o);
    }
}
