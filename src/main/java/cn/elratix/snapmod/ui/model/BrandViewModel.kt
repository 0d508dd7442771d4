package cn.elratix.snapmod.ui.model

import app.base.StateViewModel
import app.ui.error.ErrorData

import cn.elratix.snapmod.db.AppDatabase
import cn.elratix.snapmod.db.entity.Brand

import com.blankj.utilcode.util.DeviceUtils

import d.b.d_2
import d.b.w.f_2

class BrandViewModel : StateViewModel<List<Brand>>() {

    private val disposables = d.b.u.a()

    fun loadBrands(loading: Boolean) {
        setLoading(loading)
        disposables.c(
            d_2.a(loading)
                .b(BrandFilterFunction)
                .b(d.b.b0.a.b())
                .a(d.b.t.b.a.a())
                .a({
                    dataLiveData.value = it
                }, {
                    errorLiveData.value = ErrorData(it, loading)
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.a()
    }

    // Brands grouped from the models, the device manufacturer's brand first.
    private object BrandFilterFunction : f_2<Boolean, ArrayList<Brand>> {

        override fun apply(t: Boolean): ArrayList<Brand> {
            val manufacturer = DeviceUtils.getManufacturer() ?: ""
            val brands = arrayListOf<Brand>()
            for (model in AppDatabase.getInstance().model().loadGroupByBrand()) {
                val brand = Brand(
                    model.brandId,
                    model.brandName
                )
                if (brand.name.toLowerCase() == manufacturer.toLowerCase()) {
                    brands.add(0, brand)
                    continue
                }
                brands.add(brand)
            }
            return brands
        }
    }
}
