/*
 * Reports screen views and export or share events to a Google Analytics Tracker and to Firebase
 * Analytics, both read from the running application object. Each method gets the application
 * through Utils.getApp() and does nothing unless it is a SnapmodApp, so calls made while it is not
 * are dropped without error. Screens pass their name and optional host activity through
 * AnalyticsScreen, while the event methods label hits with the model's brand and name plus a small
 * render code.
 */
package cn.elratix.snapmod.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

import cn.elratix.snapmod.SnapmodApp
import cn.elratix.snapmod.db.entity.Model

import com.blankj.utilcode.util.Utils
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

object GoogleAnalyticsUtils {

    /**
     * Screen labels; sendScreen reports whatever string screenName() returns, so these only appear
     * if a screen returns one of them.
     */
    const val GA_SCREEN_APP_INTRO = "引导页"
    const val GA_SCREEN_SNAPMOD = "Snapmod"
    const val GA_SCREEN_MODEL_PAGER = "机型列表"
    const val GA_SCREEN_LOOK = "机型查看"
    const val GA_SCREEN_BASIC = "基础设置"
    const val GA_SCREEN_RENDER = "高级渲染"
    const val GA_SCREEN_SCREENSHOTS_CHOOSER = "选择截图"
    const val GA_SCREEN_ABOUT = "关于"

    interface AnalyticsScreen {
        fun screenName(): String

        fun hostActivity(): Activity?
    }

    /**
     * The Tracker hit is sent whenever the app check passes, but Firebase is told only when
     * hostActivity() is non-null, since setCurrentScreen takes an activity.
     */
    fun sendScreen(screen: AnalyticsScreen) {
        val application = Utils.getApp()
        if (application is SnapmodApp) {
            val sTracker: Tracker = application.sTracker
            sTracker.setScreenName(screen.screenName())
            sTracker.send(HitBuilders.ScreenViewBuilder().build())
            val activity = screen.hostActivity()
            if (activity != null) {
                val sFirebaseAnalytics: FirebaseAnalytics = application.sFirebaseAnalytics
                sFirebaseAnalytics.setCurrentScreen(activity, screen.screenName(), null)
            }
        }
    }

    /**
     * A null model sends nothing to either back end.
     */
    fun sendExportEvent(model: Model?, renderConfig: RenderUtils.RenderConfig) {
        if (model == null) return
        val application: Application = Utils.getApp()
        if (application is SnapmodApp) {
            val sTracker: Tracker = application.sTracker
            sTracker.send(HitBuilders.EventBuilder()
                    .setCategory("导出")
                    .setAction(model.brandName + " - " + model.name)
                    .setLabel(getRenderValue(renderConfig).toString())
                    .build())
            val sFirebaseAnalytics: FirebaseAnalytics = application.sFirebaseAnalytics
            val bundle: Bundle = Bundle()
            // Firebase gets SELECT_CONTENT with the category in ITEM_ID and the model in
            // CONTENT_TYPE; the render code reaches only the Tracker.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "导出")
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, model.brandName + " - " + model.name)
            sFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    /**
     * Same two hits as sendExportEvent, under the share category.
     */
    fun sendShareEvent(model: Model?, renderConfig: RenderUtils.RenderConfig) {
        if (model == null) return
        val application: Application = Utils.getApp()
        if (application is SnapmodApp) {
            val sTracker: Tracker = application.sTracker
            sTracker.send(HitBuilders.EventBuilder()
                    .setCategory("分享")
                    .setAction(model.brandName + " - " + model.name)
                    .setLabel(getRenderValue(renderConfig).toString())
                    .build())
            val sFirebaseAnalytics: FirebaseAnalytics = application.sFirebaseAnalytics
            val bundle: Bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "分享")
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, model.brandName + " - " + model.name)
            sFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    // Bit 0: auto palette, bit 1: auto blur
    private fun getRenderValue(config: RenderUtils.RenderConfig): Int {
        // Palette on and blur off gives 1, both on give 3, neither gives 0.
        var value = 0
        if (config.getAutoPalette()) value += 1
        if (config.getAutoBlur()) value += 2
        return value
    }
}
