/*
 * Loads one brand's models from the database and posts them to content on the main thread, or
 * reports failures through displayError. Each subscription is kept in disposables until onCleared
 * clears them.
 */
package cn.elratix.snapmod.ui.model.list

import cn.elratix.snapmod.db.AppDatabase
import cn.elratix.snapmod.db.entity.ModelWithFrame
import cn.quickits.arch.mvvm.QLceViewModel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ModelListViewModel : QLceViewModel<List<ModelWithFrame>>() {

    private val disposables = CompositeDisposable()

    fun load(pullToRefresh: Boolean, id: Long) {
        displayLoader(pullToRefresh)

        // delay emits on RxJava's computation scheduler by default, so the query in map runs there
        // after 500 ms rather than on the io scheduler given to subscribeOn.
        val disposable = Flowable.just(id)
            .delay(500, TimeUnit.MILLISECONDS)
            .map { AppDatabase.getInstance().model().loadByBrand(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                content.value = it
            }, {
                displayError(pullToRefresh, it)
            })
        disposables.add(disposable)

    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

}
