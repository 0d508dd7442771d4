/*
 * Keeps whether a stored license code is valid using two flags, licensed and verified;
 * isLicenseValid needs both to be true. Construction reads the stored code, and if one is present
 * it starts a server check. Until that check answers, the license reads as invalid. Each flag
 * change notifies every registered listener.
 */
package cn.elratix.snapmod.util.billing

import android.annotation.SuppressLint

import cn.elratix.snapmod.dto.LicenseBean
import cn.elratix.snapmod.net.ApiClient
import cn.elratix.snapmod.catalog.ConfigPrefs

import com.blankj.utilcode.util.StringUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LicenseManager {
    private val licenseListeners = ArrayList<LicenseListener>()
    private var licensed = false
    private var verified = false

    init {
        // No stored code gives licensed false and verified true. A stored code gives licensed true
        // and verified false until verifyLicense answers. No listener can be registered yet, so
        // these first notifications reach no one.
        setLicensed(!StringUtils.isEmpty(ConfigPrefs.INSTANCE.getLicenseCode()))
        setVerified(!licensed)
        if (licensed) {
            verifyLicense()
        }
    }

    @SuppressLint("CheckResult")
    private fun verifyLicense() {
        // The typed val reaches the Java class's static Companion field, which a bare
        // ApiClient.Companion (the nested class) would hide.
        val apiClientCompanion: ApiClient.Companion = ApiClient.Companion
        // Sends the request on the io scheduler and handles the reply on the main thread. A reply
        // with data true confirms the license; anything else revokes it and wipes the stored code.
        // The error handler is empty, so after a failure verified stays false and the license
        // stays invalid for this instance, while the code is kept.
        apiClientCompanion.getOrCreate().getApi().checkLicense(
            LicenseBean.create(ConfigPrefs.INSTANCE.getLicenseCode())
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setVerified(true)
                if (it.data == true) {
                    setLicensed(true)
                } else {
                    setLicensed(false)
                    ConfigPrefs.INSTANCE.setLicenseCode("")
                }
            }, {

            })
    }

    fun addLicenseListener(listener: LicenseListener) {
        licenseListeners.add(listener)
    }

    /**
     * Marks the license valid and stores the code without any server check. Listeners are notified
     * twice, once for each flag.
     */
    fun activateLicense(license: String) {
        setVerified(true)
        setLicensed(true)
        ConfigPrefs.INSTANCE.setLicenseCode(license)
    }

    fun isLicenseValid(): Boolean {
        return verified && licensed
    }

    fun removeLicenseListener(listener: LicenseListener) {
        licenseListeners.remove(listener)
    }

    private fun setLicensed(licensed: Boolean) {
        this.licensed = licensed
        licenseListeners.forEach {
            it.onLicenseChanged()
        }
    }

    private fun setVerified(verified: Boolean) {
        this.verified = verified
        licenseListeners.forEach {
            it.onLicenseChanged()
        }
    }

    companion object {
        private var instance: LicenseManager? = null

        fun getInstance(): LicenseManager {
            if (instance == null) {
                synchronized(LicenseManager::class) {
                    if (instance == null) {
                        instance = LicenseManager()
                    }
                }
            }
            return instance as LicenseManager
        }
    }

    interface LicenseListener {
        fun onLicenseChanged()
    }
}
