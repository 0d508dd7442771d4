package cn.elratix.snapmod.ui.about

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import cn.elratix.snapmod.R
import cn.elratix.snapmod.network.NetworkClient
import cn.elratix.snapmod.util.ChannelUtils
import cn.elratix.snapmod.util.DisplayText
import cn.elratix.snapmod.util.IntentUtils
import cn.quickits.arch.mvvm.base.BaseFragment
import cn.quickits.halia.loading

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import mehdi.sakout.aboutpage.AboutPage
import mehdi.sakout.aboutpage.Element

class AboutFragment : BaseFragment() {

    /**
     * Created in onCreate and cleared in onDestroy, so it must not be touched before onCreate;
     * being lateinit, an earlier access throws.
     */
    private lateinit var disposables: CompositeDisposable

    private fun checkUpdate(): Element {
        val element = Element()
        element.setTitle(DisplayText.aboutCheckUpdate())
        element.setIconDrawable(R.drawable.ic_update_black_24px)
        element.setOnClickListener {
            doCheckUpdate()
        }
        return element
    }

    /**
     * Each click starts a new request. Every request stays in disposables until onDestroy, so a
     * pending check is not cancelled when the user leaves the page.
     */
    private fun doCheckUpdate() {
        val disposable = NetworkClient.instance.snapmodApi.checkAppVersion()
            .loading()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ version ->
                if (version.versionCode > AppUtils.getAppVersionCode()) {
                    // The result can arrive after the fragment is detached. Then context is null
                    // and the browser is not opened.
                    context?.apply {
                        startActivity(IntentUtils.getBrowserIntent(version.website))
                    }
                } else {
                    ToastUtils.showShort("已是最新版")
                }
            }, {
                // errors are ignored
            })
        disposables.add(disposable)
    }

    private fun feedbackItem(): Element {
        val element = Element()
        element.setTitle(DisplayText.aboutFeedback())
        element.setIconDrawable(R.drawable.ic_about_email_24px)
        element.setIntent(
            IntentUtils.getEmailIntent("[Feedback][Snapmod-v${AppUtils.getAppVersionName()}] - ")
        )
        return element
    }

    private fun privacyPolicy(): Element {
        val element = Element()
        element.setTitle(DisplayText.aboutPrivacyPolicy())
        element.setIconDrawable(R.drawable.ic_outline_lock_24px)
        element.setIntent(IntentUtils.getBrowserIntent("https://privacy.example/#/policy/"))
        return element
    }

    private fun rateItem(): Element {
        val element = Element()
        element.setTitle(DisplayText.aboutRate())
        element.setIconDrawable(R.drawable.ic_about_google_play_24px)
        element.setIntent(IntentUtils.getMarketIntent())
        return element
    }

    private fun versionItem(): Element {
        val element = Element()
        // Shown as name(code), e.g. "1.2.0(12)".
        element.setTitle(DisplayText.aboutVersion("${AppUtils.getAppVersionName()}(${AppUtils.getAppVersionCode()})"))
        return element
    }

    public override fun bindLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun hostActivity(): Activity? {
        return activity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        supportActionBar?.title = DisplayText.pageNameAbout()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any update check still running, so its callback cannot start an activity or
        // show a toast after the fragment is gone.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val aboutPage = AboutPage(context)
            .setImage(R.mipmap.ic_launcher)
            .setDescription(DisplayText.aboutAppDesc())
            .addItem(versionItem())
            .addItem(feedbackItem())
            .addItem(rateItem())
            .addItem(privacyPolicy())
        // the update check is only offered in the China channel
        if (ChannelUtils.isChina()) {
            aboutPage.addItem(checkUpdate())
        }

        val container = view.findViewById<FrameLayout>(R.id.container)
        // Emptied first so the container holds only the one about page built here.
        container.removeAllViews()
        container.addView(aboutPage.create())
    }

    override fun screenName(): String {
        return "关于"
    }

    companion object {

        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }
}
