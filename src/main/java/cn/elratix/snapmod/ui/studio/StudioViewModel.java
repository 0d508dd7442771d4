/*
 * Loads a studio model by id and exposes either the model or an error through StateViewModel's
 * LiveData. loadModel queries the database on the IO scheduler. publishModel then checks, also on
 * the IO scheduler, that every frame file exists. Both results are delivered on the main thread. A
 * model with all its files goes to the data LiveData, while a missing file or a failed query goes
 * to the error LiveData with a message and a drawable. Every subscription is held in one
 * CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package cn.elratix.snapmod.ui.studio;

import androidx.lifecycle.MutableLiveData;

import app.base.StateViewModel;
import app.ui.error.ErrorData;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;

public final class StudioViewModel extends StateViewModel<ModelWithFrame> {
    /**
     * Collects the subscriptions made by loadModel and publishModel so that onCleared can dispose
     * them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final void publishModel(final ModelWithFrame model) {
        // Flowable.just emits the model once. FilesExistPredicate is built with that same model,
        // so the checked and emitted objects match.
        Disposable disposable = Flowable.just(model)
                .map(new FilesExistPredicate(model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean allFramesExist) {
                        MutableLiveData data;
                        Object value;
                        if (allFramesExist) {
                            data = getDataLiveData();
                            value = model;
                        } else {
                            data = getErrorLiveData();
                            // A missing file becomes an error state. It carries a
                            // FileNotFoundException with the localized missing-file text and the
                            // missing-file drawable.
                            value = new ErrorData(new FileNotFoundException(ResourceStrings.INSTANCE.getModelFileMissingText()), false, R.drawable.ic_empty_model_file_miss);
                        }
                        // setValue is valid here only because observeOn moved this callback to the
                        // main thread. LiveData.setValue called from a background thread throws.
                        data.setValue(value);
                    }
                });
        compositeDisposable.add(disposable);
    }

    public final void loadModel(long id) {
        setLoading(false);

        // The map step runs the blocking query on IO. If the query throws, or returns null (which
        // RxJava 2 rejects), the stream ends in the error consumer below.
        Disposable disposable =
                Flowable.just(id)
                        .map(ModelByIdLoader.instance)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<ModelWithFrame>() {
                                    @Override
                                    public final void accept(ModelWithFrame model) {
                                        deliverModel(StudioViewModel.this, model);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public final void accept(Throwable error) {
                                        // Any load failure is reported as a no-model-selected
                                        // error, wrapped in a NullPointerException with the
                                        // localized text. The original throwable is not kept.
                                        StudioViewModel.this.getErrorLiveData()
                                                .setValue(new ErrorData(new NullPointerException(ResourceStrings.INSTANCE.getNoModelSelectedText()), false, R.drawable.ic_empty_none_select_model));
                                    }
                                });
        compositeDisposable.add(disposable);
    }

    /**
     * Forwards to publishModel, which starts the file check for a freshly loaded model.
     */
    public static final void deliverModel(StudioViewModel viewModel, ModelWithFrame model) {
        viewModel.publishModel(model);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing the pending load and check subscriptions stops their callbacks from writing to
        // LiveData after the ViewModel is gone.
        compositeDisposable.clear();
    }
}
