/*
 * Deletes one model and then its frames from the app database when an Rx map stage runs it; the id
 * comes from the constructor and the mapped value is ignored.
 */
package cn.elratix.snapmod.ui.modeledit;

import cn.elratix.snapmod.db.AppDatabase;

import io.reactivex.functions.Function;

import kotlin.Unit;

final class DeleteModelAction implements Function<Long, Unit> {
    final long modelId;

    DeleteModelAction(long modelId) {
        this.modelId = modelId;
    }

    public final void deleteModelRecords(Long it) {
        AppDatabase.Companion.getInstance().model().delete(modelId);
        AppDatabase.Companion.getInstance().frame().deleteByModelId(modelId);
    }

    @Override
    public Unit apply(Long it) {
        deleteModelRecords(it);
        return Unit.INSTANCE;
    }
}
