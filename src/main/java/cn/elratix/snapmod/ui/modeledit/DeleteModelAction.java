package cn.elratix.snapmod.ui.modeledit;

import cn.elratix.snapmod.db.AppDatabase;

import d.b.w.f_2;

import e.r;

/**
 * Deletes the model row, then its frames. The Long passed in is ignored; the id captured at
 * construction is used.
 */
final class DeleteModelAction implements f_2<Long, r> {
    final long modelId;

    DeleteModelAction(long modelId) {
        this.modelId = modelId;
    }

    public final void deleteModelRecords(Long it) {
        AppDatabase.Companion.getInstance().model().delete(modelId);
        AppDatabase.Companion.getInstance().frame().deleteByModelId(modelId);
    }

    @Override
    public r apply(Long it) {
        deleteModelRecords(it);
        return r.a;
    }
}
