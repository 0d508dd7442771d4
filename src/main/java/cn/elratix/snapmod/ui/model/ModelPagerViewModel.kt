/*
 * Builds the pager's brand list from the models grouped by brand, then publishes it to content, or
 * the failure to error, on the main thread. Each load shows the loader first. Its subscription
 * stays in disposables until onCleared clears them.
 */
package cn.elratix.snapmod.ui.model

import cn.elratix.snapmod.db.AppDatabase
import cn.elratix.snapmod.db.entity.Brand
import cn.quickits.arch.mvvm.QLceViewModel
import cn.quickits.arch.mvvm.data.ErrorData

import com.blankj.utilcode.util.DeviceUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class ModelPagerViewModel : QLceViewModel<List<Brand>>() {

    private val disposables = CompositeDisposable()

    fun load(pullToRefresh: Boolean) {
        displayLoader(pullToRefresh)

        // Flowable.just only carries the flag into the chain; the map runs the grouped query and
        // the ordering on the io thread chosen by subscribeOn.
        val disposable = Flowable.just(pullToRefresh)
            .map {
                // A null manufacturer becomes an empty string so the lowercase comparison below
                // cannot fail on null.
                val deviceManufacturer = DeviceUtils.getManufacturer() ?: ""
                val list = AppDatabase.getInstance().model().loadGroupByBrand()
                val brandList = ArrayList<Brand>()
                for (mwf in list) {
                    val brand = Brand(mwf.brandId, mwf.brandName)
                    // The device's own brand goes first
                    if (brand.name.toLowerCase() == deviceManufacturer.toLowerCase()) {
                        // Matching ignores case, and each match is inserted at index 0, so if
                        // several rows match, the last one read ends up first.
                        brandList.add(0, brand)
                    } else {
                        brandList.add(brand)
                    }
                }
                return@map brandList
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                content.value = it
            }, {
                // ErrorData keeps the pullToRefresh flag together with the throwable.
                error.value = ErrorData(it, pullToRefresh)
            })
        disposables.add(disposable)

    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

}
