package cn.elratix.snapmod.ui.modeledit;

import app.activity.tracker.LoadingExtensionsKt;

import cn.elratix.snapmod.catalog.ModelExporter;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import e.r;
import e.y.c.p;
import e.y.d.n;

import java.io.File;

/**
 * Callback for the folder dialog. Exports the held model into the chosen folder, then shows a
 * success toast or the error message.
 */
final class ExportModelAction extends n implements p {
    final ModelWithFrame frame;

    ExportModelAction(ModelWithFrame frame) {
        super(2);
        this.frame = frame;
    }

    @Override
    public final Object invoke(Object dialog, Object dir) {
        this.exportToDir((c.a.a.b_2) dialog, (File) dir);
        return r.a;
    }

    public final void exportToDir(c.a.a.b_2 dialog, File dir) {
        LoadingExtensionsKt.withLoading$default(ModelExporter.INSTANCE.exportModel(this.frame, dir), null, 1, null)
                .b(d.b.b0.a.b())
                .a(d.b.t.b.a.a())
                .a(SaveSuccessConsumer.INSTANCE, ErrorToastConsumer.INSTANCE);
    }
}
