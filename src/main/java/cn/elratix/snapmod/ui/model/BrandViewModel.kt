/*
 * Builds the brand list off the main thread and publishes it through StateViewModel's LiveData.
 * loadBrands sets the loading state and runs BrandFilterFunction on an IO thread. On the main
 * thread it then posts either the list to dataLiveData or an ErrorData carrying the loading flag
 * to errorLiveData. onCleared disposes any load still running.
 */
package cn.elratix.snapmod.ui.model

import app.base.StateViewModel
import app.ui.error.ErrorData

import cn.elratix.snapmod.db.AppDatabase
import cn.elratix.snapmod.db.entity.Brand

import com.blankj.utilcode.util.DeviceUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class BrandViewModel : StateViewModel<List<Brand>>() {

    private val disposables = CompositeDisposable()

    fun loadBrands(loading: Boolean) {
        setLoading(loading)
        disposables.add(
            Flowable.just(loading)
                .map(BrandFilterFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dataLiveData.value = it
                }, {
                    errorLiveData.value = ErrorData(it, loading)
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    // Brands grouped from the models, the device manufacturer's brand first.
    private object BrandFilterFunction : Function<Boolean, ArrayList<Brand>> {

        override fun apply(t: Boolean): ArrayList<Brand> {
            val manufacturer = DeviceUtils.getManufacturer() ?: ""
            val brands = arrayListOf<Brand>()
            for (model in AppDatabase.getInstance().model().loadGroupByBrand()) {
                val brand = Brand(
                    model.brandId,
                    model.brandName
                )
                if (brand.name.toLowerCase() == manufacturer.toLowerCase()) {
                    // Each match is inserted at index 0, so rows Apple, Samsung, Xiaomi with
                    // manufacturer samsung give Samsung, Apple, Xiaomi. If several names match,
                    // the last one ends up first.
                    brands.add(0, brand)
                    continue
                }
                brands.add(brand)
            }
            return brands
        }
    }
}
