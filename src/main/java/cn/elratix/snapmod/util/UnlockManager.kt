/*
 * Drives the in-app unlock flow for advanced features. A first dialog offers Google Play and, on
 * the China channel, an Alipay route, each opening its own dialog. The Play dialog hands purchase
 * and restore to GooglePlayBillingManager. The Alipay dialog checks an entered code locally, then
 * registers it over the network and records it with LicenseManager. License and billing change
 * events from both singletons are forwarded to one UnlockChangeListener, so onCreate and onDestroy
 * must bracket the instance's use.
 */
package cn.elratix.snapmod.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText

import cn.elratix.lib.soter.Soter
import cn.elratix.snapmod.R
import cn.elratix.snapmod.dto.LicenseBean
import cn.elratix.snapmod.network.NetworkClient
import cn.elratix.snapmod.util.billing.GooglePlayBillingManager
import cn.elratix.snapmod.util.billing.LicenseManager
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.textfield.TextInputLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The three dialogs are lazy, so each is built on first use against the activity held here.
 */
class UnlockManager(private var activity: Activity,
                    private val listener: UnlockChangeListener)
    : LicenseManager.OnLicenseChangedListener,
        GooglePlayBillingManager.OnGooglePlayBillingChangedListener {


    /**
     * Holds the license registration requests started by activation().
     */
    private val disposables = CompositeDisposable()

    /**
     * Entry dialog opened by show(); its buttons lead to playDialog or alipayDialog.
     */
    private val unlockProDialog: MaterialDialog by lazy {
        MaterialDialog(activity)
                .title(R.string.dialog_text_unlock_adv_features)
                .message(R.string.dialog_text_unlock_adv_features_content)
                .positiveButton(text = "Google Play")
                .positiveButton { playDialog.show() }
                .negativeButton(R.string.dialog_btn_cancel_label)
                .negativeButton {
                    // show() comes first because it forces the lazy dialog and its custom view
                    // into existence, which initAlipayUI needs; the texts are rebuilt on every
                    // click.
                    alipayDialog.show()
                    initAlipayUI()
                }
                .cancelOnTouchOutside(false).apply {
                    // Only on the China channel is the negative button relabelled for Alipay; the
                    // click handler set above is not replaced.
                    if (ChannelUtils.isChina()) {
                        negativeButton(text = "支付宝")
                    }
                }
    }

    /**
     * Collects an activation code in the dialog_unlock_alipay layout; its positive button runs
     * activation().
     */
    private val alipayDialog: MaterialDialog by lazy {
        MaterialDialog(activity)
                .title(text = "支付宝")
                .customView(R.layout.dialog_unlock_alipay, scrollable = true)
                .positiveButton(text = "激活")
                .positiveButton { activation() }
                .negativeButton(text = "购买激活码")
                .negativeButton {
                    // Copies the payment account to the clipboard and confirms it with a toast
                    // before the Alipay app is opened.
                    ClipboardUtils.copyText("pay@mail.example")
                    Toast.makeText(Utils.getApp(), "支付宝账号 pay@mail.example 已复制到剪贴板", Toast.LENGTH_SHORT).show()

                    // Without the Alipay client installed, the copy and toast are all that happen.
                    if (AlipayUtils.hasInstalledAlipayClient()) {
                        AlipayUtils.startAlipayClient(activity)
                    }
                }
                .neutralButton(R.string.dialog_btn_cancel_label) {
                    // The dialog is hidden rather than dismissed, so the entered code and any
                    // error survive reopening.
                    alipayDialog.hide()
                }
                .cancelOnTouchOutside(false)
    }

    private val playDialog: MaterialDialog by lazy {
        // The SKU details are read only once, when the dialog is first built; later updates are
        // not shown.
        val proSkuDetails = GooglePlayBillingManager.instance.proSkuDetails
        MaterialDialog(activity)
                .title(text = "Google Play")
                .message(text = proSkuDetails?.description.toString())
                .positiveButton(R.string.dialog_btn_update) {
                    // Hidden before billing starts so the purchase flow is not covered by the
                    // dialog.
                    playDialog.hide()
                    GooglePlayBillingManager.instance.billing(activity)
                }
                .negativeButton(R.string.dialog_btn_restore) {
                    // The dialog closes only when restore() reports true; otherwise it stays open
                    // for another try.
                    if (GooglePlayBillingManager.instance.restore()) {
                        playDialog.hide()
                    }
                }
    }


    /**
     * Must be paired with onDestroy, or the singletons keep a reference to this manager and its
     * activity.
     */
    fun onCreate() {
        LicenseManager.instance.addListener(this)
        GooglePlayBillingManager.instance.addListener(this)
    }

    fun onDestroy() {
        LicenseManager.instance.removeListener(this)
        GooglePlayBillingManager.instance.removeListener(this)
    }

    fun show() {
        unlockProDialog.show()
    }

    /**
     * Validates the entered code, registers it, and reports the outcome through the text field's
     * error.
     */
    private fun activation() {
        val progress = alipayDialog.getCustomView().findViewById<View>(R.id.progress)
        // A visible progress view means a request is already in flight, so repeated taps do
        // nothing.
        if (progress?.visibility == View.VISIBLE)
            return
        val payLicense = alipayDialog.getCustomView().findViewById<AppCompatEditText>(R.id.edit_text)
        // A missing field or text becomes an empty string and goes through the same check.
        val license = payLicense?.text?.toString() ?: ""
        // The local check gates the network call; a code that fails it gets the error without any
        // request.
        if (Soter.checkLicense(license)) {
            alipayDialog.getCustomView().findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
            // The request runs on the IO scheduler and the callbacks run on the main thread
            // because they update views.
            val disposable = NetworkClient.instance.snapmodApi
                    .registerLicense(LicenseBean.create(license))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ res ->
                        alipayDialog.getCustomView().findViewById<View>(R.id.progress)?.visibility = View.GONE
                        // Only an explicit true in data counts as success; false or null shows the
                        // failure error.
                        if (res.data == true) {
                            Toast.makeText(Utils.getApp(), "激活成功", Toast.LENGTH_SHORT).show()
                            // The code is recorded with LicenseManager only after the server
                            // accepts it.
                            LicenseManager.instance.registered(license)
                            alipayDialog.hide()
                        } else
                            alipayDialog.getCustomView().findViewById<TextInputLayout>(R.id.textInputLayout)?.error = "激活失败"
                    }, {
                        // On a network error the progress view is reset too, so the guard above
                        // allows a retry.
                        alipayDialog.getCustomView().findViewById<View>(R.id.progress)?.visibility = View.GONE
                        alipayDialog.getCustomView().findViewById<TextInputLayout>(R.id.textInputLayout)?.error = "激活失败：${it.message}"

                    })
            disposables.add(disposable)
        } else alipayDialog.getCustomView().findViewById<TextInputLayout>(R.id.textInputLayout)?.error = "激活失败"
    }

    /**
     * License and billing changes both reach the same listener callback.
     */
    override fun onLicenseChanged() {
        listener.onChanged()
    }

    override fun onBillingChanged() {
        listener.onChanged()
    }

    /**
     * Fills the Alipay dialog's two text views with styled instructions; views missing from the
     * layout are skipped.
     */
    private fun initAlipayUI() {
        alipayDialog.getCustomView().findViewById<TextView>(R.id.textView)?.let { textView ->
            textView.text = SimplifySpanBuild()
                    .append("使用支付宝解锁高级功能，您需要向 ")
                    .append(SpecialTextUnit("pay@mail.example").useTextItalic())
                    .append(" 转账支付")
                    .append(SpecialTextUnit(" 6 RMB").useTextBold())
                    .append("，并在")
                    .append(SpecialTextUnit("转账备注里填上您的电子邮箱").useTextBold())
                    .append("。\n\n付款后，我将发送激活码至您指定的邮箱，然后您将激活码填到下面的文本框点击「 ")
                    .append(SpecialTextUnit("激活").useTextBold())
                    .append("」按钮即可。\n\n点击「")
                    .append(SpecialTextUnit("购买激活码").useTextBold())
                    .append("」按钮自动复制账号并跳转至支付宝。")
                    .append("\n\n激活码永久有效，可换设备使用，但只能同时用于一台设备。")
                    .build()

            // Both spans here are clickable: one opens an email intent tagged with the app
            // version, the other opens a store page.
            alipayDialog.getCustomView().findViewById<TextView>(R.id.textView2)?.let {
                it.text = SimplifySpanBuild()
                        .append("注：我们将在 24 小时内发送激活码，如果超时未收到，麻烦检查一下是否被误判为垃圾邮件，当然也可以通过邮件与我联系：")
                        .append(SpecialTextUnit("pay@mail.example").setClickableUnit(SpecialClickableUnit(it, OnClickableSpanListener { _, _ ->
                            activity.startActivity(IntentUtils.getEmailIntent("[Feedback][Snapmod-v${AppUtils.getAppVersionName()}][Alipay] - "))
                        })))
                        .append("\n\n")
                        .append(SpecialTextUnit("支付交互创意已获得「").setTextSize(12f))
                        .append(SpecialTextUnit("纯纯写作").setTextSize(12f).setClickableUnit(SpecialClickableUnit(it, OnClickableSpanListener { _, _ ->
                            MarketUtils.gotoMarket(activity, "com.drakeet.purewriter")
                        })))
                        .append(SpecialTextUnit("」授权，特此感谢").setTextSize(12f))
                        .build()
            }
        }

    }


    /**
     * Callback for when the license or billing state changes.
     */
    interface UnlockChangeListener {
        fun onChanged()
    }

}
