/*
 * Tracks whether the single in-app product "pro" is owned through the Play Billing client, and
 * tells registered listeners when that changes. startConnection must run first. Once setup reports
 * OK, the manager fetches the product details asynchronously and restores owned purchases with a
 * synchronous query. A purchase counts only if its sku is "pro" and its signature verifies against
 * the public key; it is then stored in proPurchase and all listeners are told. isProUnlocked
 * combines that stored purchase with LicenseManager, so either source unlocks pro.
 */
package cn.elratix.snapmod.util.billing

import android.app.Activity
import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import net.idik.lib.cipher.so.CipherClient

import java.io.IOException

class GooglePlayBillingManager : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Listeners are called on each change to proPurchase, including the reset to null at the start
     * of every restore.
     */
    private val purchaseListeners = ArrayList<PurchaseListener>()
    private val billingClient = BillingClient.newBuilder(Utils.getApp())
        .setListener(this)
        .build()

    /**
     * Null means no verified pro purchase is known; it is only set through handlePurchase.
     */
    private var proPurchase: Purchase? = null
    /**
     * Stays null until querySkuDetails succeeds, and while it is null launchPurchaseFlow does
     * nothing.
     */
    var proSkuDetails: SkuDetails? = null

    private fun handlePurchase(purchase: Purchase?) {
        proPurchase = purchase
        purchaseListeners.forEach { it.onPurchaseUpdated() }
    }

    @Suppress("SameParameterValue")
    private fun verifySignature(signedData: String, signature: String): Boolean {
        return try {
            PurchaseVerifier.verifyPurchase(playBillingPublicKey, signedData, signature)
        } catch (e: IOException) {
            LogUtils.e(TAG, "Got an exception trying to validate a purchase: $e")
            false
        }
    }

    private fun restorePurchases() {
        // Clearing first means pro stays set only if the query below returns a matching, verified
        // purchase. A purchase no longer returned unlocks nothing. A non-OK response leaves
        // proPurchase null and shows the code in a toast.
        handlePurchase(null)
        val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (purchasesResult.responseCode == BillingClient.BillingResponse.OK) {
            purchasesResult.purchasesList.forEach {
                // 这里要写明确的商品 ID
                if (it.sku == "pro" && verifySignature(it.originalJson, it.signature)) {
                    handlePurchase(it)
                }
                LogUtils.d(TAG, it.toString())
            }
        } else {
            ToastUtils.showShort("Restore ErrorCode: ${purchasesResult.responseCode}")
        }
    }

    private fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("pro")

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)
        // The callback runs later. Non-OK codes are ignored, so proSkuDetails keeps whatever value
        // it had.
        billingClient.querySkuDetailsAsync(params.build()) { responseCode, skuDetailsList ->
            when (responseCode) {
                BillingClient.BillingResponse.OK -> {
                    skuDetailsList.forEach {
                        if (it.sku == "pro") {
                            this@GooglePlayBillingManager.proSkuDetails = it
                            LogUtils.d(TAG, it.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * No reconnection is attempted here; startConnection has to be called again to rebind.
     */
    override fun onBillingServiceDisconnected() {
        // nothing
    }

    /**
     * You can startup when connect to GooglePlay
     *
     * @param responseCode response code
     */
    override fun onBillingSetupFinished(responseCode: Int) {
        LogUtils.d(TAG, responseCode.toString())
        // Any code other than OK is only logged, and neither details nor purchases are queried.
        when (responseCode) {
            BillingClient.BillingResponse.OK -> {
                // get all  purchase SKU information， maybe u can here to get localized currency type and price
                querySkuDetails()
                // restore history
                restorePurchases()
            }
        }
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        // Non-OK codes, such as a cancelled purchase, change nothing. For OK, a verified pro
        // purchase is stored, and the check result is logged for every purchase.
        if (responseCode == BillingClient.BillingResponse.OK) {
            purchases?.forEach { purchase ->
                val originalJson = purchase.originalJson
                val signature = purchase.signature
                // Beware: it is recommended to perform the data signature validation on your secure backend server
                val result = verifySignature(originalJson, signature)
                if (result && purchase.sku == "pro") {
                    handlePurchase(purchase)
                }

                Log.d(TAG, purchase.toString())
                Log.d(TAG, result.toString())
            }
        }
    }

    /**
     * Launch flow（UI）, This method will jump AC to GooglePlay
     *
     * @param activity activity
     */
    fun launchPurchaseFlow(activity: Activity) {
        // Without loaded details, for example before setup finished or without Play Services, the
        // call returns silently.
        proSkuDetails?.let {
            val flowParams = BillingFlowParams.newBuilder()
                .setSku(it.sku)
                .setType(BillingClient.SkuType.INAPP)
                .build()

            // purchase async
            val responseCode = billingClient.launchBillingFlow(activity, flowParams)
            LogUtils.d(TAG, responseCode.toString())
        }
    }

    fun addPurchaseListener(listener: PurchaseListener) {
        purchaseListeners.add(listener)
    }

    /**
     * If  no use  linking GoolePlay
     */
    fun endConnection() {
        billingClient.endConnection()
    }

    fun removePurchaseListener(listener: PurchaseListener) {
        purchaseListeners.remove(listener)
    }

    /**
     * Calling LicenseManager.getInstance here may create that manager, which starts its own server
     * check when a license code is stored.
     */
    fun isProUnlocked(): Boolean {
        return proPurchase != null || LicenseManager.getInstance().isLicenseValid()
    }

    /**
     * queryPurchases answers synchronously, so the value returned already reflects the fresh
     * query.
     */
    fun refreshProStatus(): Boolean {
        restorePurchases()
        return isProUnlocked()
    }

    /**
     * make sure to use singletons initializing
     *
     */
    fun startConnection() {
        // Without available Play Services the client is never connected, and pro can come only
        // from the license.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(Utils.getApp()) != ConnectionResult.SUCCESS) {
            // The current device has no connection to Google Play Services and may not support Google Play Services.
            return
        }

        billingClient.startConnection(this)
    }

    companion object {
        private var instance: GooglePlayBillingManager? = null

        // Google Play app's base64-encoded RSA public key
        private val playBillingPublicKey = CipherClient.playBillingPK()

        /**
         * Lazily creates the shared instance, repeating the null check inside the lock so two
         * threads cannot both construct one.
         */
        fun getInstance(): GooglePlayBillingManager {
            if (instance == null) {
                synchronized(GooglePlayBillingManager::class) {
                    if (instance == null) {
                        instance = GooglePlayBillingManager()
                    }
                }
            }
            return instance as GooglePlayBillingManager
        }

        private val TAG = GooglePlayBillingManager::class.java.simpleName
    }

    interface PurchaseListener {
        fun onPurchaseUpdated()
    }
}
