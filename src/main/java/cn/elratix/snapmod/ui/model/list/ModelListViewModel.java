/*
 * Loads a brand's model list off the main thread after a 500 ms delay and publishes it as the
 * state's data, sending errors to postError. Each subscription is held in a shared container so it
 * can be dropped when the ViewModel is cleared.
 */
package cn.elratix.snapmod.ui.model.list;

import cn.elratix.snapmod.db.entity.ModelWithFrame;

import app.base.StateViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ModelListViewModel extends StateViewModel<List<ModelWithFrame>> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void loadModels(final boolean loading, long brandId) {
        // Both calls in the fragment pass false here.
        setLoading(loading);
        Disposable subscription = Flowable.just(Long.valueOf(brandId))
            .delay(500L, TimeUnit.MILLISECONDS)
            .map(BrandModelsLoader.INSTANCE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<ModelWithFrame>>() {
                public final void accept(List<ModelWithFrame> models) {
                    // observeOn delivers this on the main thread, which LiveData.setValue
                    // requires.
                    ModelListViewModel.this.getDataLiveData().setValue(models);
                }
            }, new Consumer<Throwable>() {
                public final void accept(Throwable e) {
                    ModelListViewModel.this.postError(loading, e);
                }
            });
        disposables.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing disposes pending loads so none delivers into a cleared ViewModel.
        disposables.clear();
    }
}
