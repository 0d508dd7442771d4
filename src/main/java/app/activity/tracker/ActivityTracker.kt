/*
 * Keeps a stack of live activities, with the one most recently created, started or resumed kept
 * last, by listening to lifecycle callbacks once register is called. Destroyed activities are
 * dropped. createDialog builds a dialog on the top activity and returns null when none is tracked.
 */
package app.activity.tracker

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import java.util.LinkedList

/**
 * 栈顶界面追踪器
 */
object ActivityTracker {

	/** 用于存储打开界面的信息 */
	private val activityStack = LinkedList<Activity>()

	/**
	 * Called by createDialog with the top activity; the default ignores the message.
	 */
	private var dialogCreator: (message: Any?, activity: Activity) -> Dialog = ::defaultDialogCreator

	/**
	 * 获取当前栈顶Activity
	 */
	private val currentActivity: Activity?
		get() = if (activityStack.isNotEmpty()) activityStack.last else null

	/**
	 * 创建Loading对话框
	 */
	private fun defaultDialogCreator(message: Any?, activity: Activity): Dialog {
		return MaterialDialog(activity).apply { title(null, "Loading") }
	}

	/**
	 * 注册Activity生命周期监听
	 */
	fun register(application: Application): ActivityTracker {
		// Until this runs the stack stays empty, so createDialog returns null.
		application.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
		return this
	}

	/**
	 * 存储当前Activity信息
	 */
	private fun trackActivity(act: Activity?) {
		// Moves the activity to the end: with the stack at [A, B], resuming A gives [B, A].
		act ?: return
		// 已经在栈中
		if (activityStack.contains(act)) {
			// 已经是栈顶用不着重复添加
			if (activityStack.last == act) return
			// 从列表中移除
			activityStack.remove(act)
		}
		// Activity不在列表中或者不是栈顶,将其从末尾加入
		activityStack.addLast(act)
	}

	class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
		override fun onActivityPaused(activity: Activity) {
		}

		override fun onActivityStarted(activity: Activity) {
			trackActivity(activity)
		}

		override fun onActivityDestroyed(activity: Activity) {
			// Removing destroyed activities keeps the top from pointing at one that is gone.
			activityStack.remove(activity)
		}

		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
		}

		override fun onActivityStopped(activity: Activity) {
		}

		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
			trackActivity(activity)
		}

		override fun onActivityResumed(activity: Activity) {
			trackActivity(activity)
		}
	}

	/**
	 * 创建Dialog
	 */
	fun createDialog(message: Any?): Dialog? {
		return currentActivity?.run {
			dialogCreator.invoke(message, this)
		}
	}
}
