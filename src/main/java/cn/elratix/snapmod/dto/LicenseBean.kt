/*
 * Bundles a license code with the manufacturer, model and Android ID of the device; all fields are
 * nullable and mutable.
 */
package cn.elratix.snapmod.dto

import com.blankj.utilcode.util.DeviceUtils

data class LicenseBean(
    var code: String? = null,
    var brand: String? = null,
    var model: String? = null,
    var deviceId: String? = null
) {
    companion object {
        /**
         * Only the code comes from the caller; DeviceUtils reads the other three fields from the
         * current device.
         */
        fun create(code: String): LicenseBean {
            return LicenseBean(
                code, DeviceUtils.getManufacturer(),
                DeviceUtils.getModel(), DeviceUtils.getAndroidID()
            )
        }
    }
}
