/*
 * Callback for the export folder chooser: given the chosen folder, it exports the model captured
 * at construction into it in the background and reports the outcome with toasts.
 */
package cn.elratix.snapmod.ui.modeledit;

import app.activity.tracker.LoadingExtensionsKt;

import cn.elratix.snapmod.catalog.ModelExporter;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.io.File;

final class ExportModelAction extends Lambda implements Function2 {
    final ModelWithFrame model;

    ExportModelAction(ModelWithFrame model) {
        // Arity 2 tells the Kotlin Lambda base that invoke takes two arguments, the dialog and the
        // folder.
        super(2);
        this.model = model;
    }

    @Override
    public final Object invoke(Object dialog, Object dir) {
        this.exportToDir((MaterialDialog) dialog, (File) dir);
        return Unit.INSTANCE;
    }

    public final void exportToDir(MaterialDialog dialog, File dir) {
        // Export runs on the io scheduler and the toasts are shown on the main thread, one success
        // toast for each value the export emits.
        LoadingExtensionsKt.withLoading(ModelExporter.INSTANCE.exportModel(this.model, dir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveSuccessConsumer.INSTANCE, ErrorToastConsumer.INSTANCE);
    }
}
