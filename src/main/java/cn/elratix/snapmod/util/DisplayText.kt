/*
 * Looks up the app's localized UI text in Android string resources through the application
 * instance from `Utils.getApp()`, with one accessor per resource. Accessors without arguments go
 * through the private helper. Accessors that take values call `Resources.getString(id, args)`
 * directly, and it fills the resource's format placeholders in argument order. Nothing is cached,
 * so each call does a fresh lookup against the application's resources at the time it runs.
 */
package cn.elratix.snapmod.util

import cn.elratix.snapmod.R
import com.blankj.utilcode.util.Utils

object DisplayText {

    /**
     * Shared path for argument-free strings; like any `Resources.getString`, it throws
     * `Resources.NotFoundException` if the id does not resolve.
     */
    private fun getString(id: Int): String {
        return Utils.getApp().resources.getString(id)
    }

    /**
     * Return type is inferred as String here and in the other accessors that omit it, so callers
     * see the same type either way.
     */
    fun aboutAppDesc() = getString(R.string.about_app_desc)

    fun aboutCheckUpdate(): String = getString(R.string.about_check_update)

    fun aboutFeedback(): String = getString(R.string.about_feedback)

    fun aboutPrivacyPolicy() = getString(R.string.about_privacy_policy)

    fun aboutRate(): String = getString(R.string.about_rate)

    /**
     * The version text is the only format argument, so a value such as "1.2.0" is placed into the
     * single placeholder of `about_version`.
     */
    fun aboutVersion(version: String): String =
        Utils.getApp().resources.getString(R.string.about_version, version)

    fun appIntroDesc1(): String = getString(R.string.app_intro_desc_1)

    fun appIntroDesc2(): String = getString(R.string.app_intro_desc_2)

    fun appIntroDesc3(): String = getString(R.string.app_intro_desc_3)

    fun appIntroDesc4(): String = getString(R.string.app_intro_desc_4)

    fun appIntroDesc5(): String = getString(R.string.app_intro_desc_5)

    fun appIntroTitle1(): String = getString(R.string.app_intro_title_1)

    fun appIntroTitle2(): String = getString(R.string.app_intro_title_2)

    fun appIntroTitle3(): String = getString(R.string.app_intro_title_3)

    fun appIntroTitle4(): String = getString(R.string.app_intro_title_4)

    fun appIntroTitle5(): String = getString(R.string.app_intro_title_5)

    /**
     * These three accessors cover the ignore-mode option labels, and each name's trailing digit
     * maps to the resource entry with the same index, 0 to 2.
     */
    fun autoGenertorIgnoreMode0(): String =
        getString(R.string.settings_default_auto_generator_ignore_mode_entries_0)

    fun autoGenertorIgnoreMode1(): String =
        getString(R.string.settings_default_auto_generator_ignore_mode_entries_1)

    fun autoGenertorIgnoreMode2(): String =
        getString(R.string.settings_default_auto_generator_ignore_mode_entries_2)

    fun delete(): String = getString(R.string.delete)

    /**
     * The model name is the only argument substituted into the delete-file dialog text.
     */
    fun deleteFileText(modelName: String): String =
        Utils.getApp().resources.getString(R.string.dialog_text_delete_model_file, modelName)

    fun download(): String = getString(R.string.download_btn_text)

    fun downloading(): String = getString(R.string.download_btn_text_downloading)

    fun emptyTextModelFileMiss(): String = getString(R.string.empty_text_model_file_miss)

    fun emptyTextNoneSelectModel(): String = getString(R.string.empty_text_none_select_model)

    fun look(): String = getString(R.string.download_btn_text_look)

    /**
     * Brand and model are passed as the first and second format arguments, so swapping them swaps
     * their places in the dialog text.
     */
    fun missModelTips(brand: String, model: String): String =
        Utils.getApp().resources.getString(R.string.dialog_text_miss_model_tips, brand, model)

    fun notificationChannelDefault(): String =
        getString(R.string.notification_channel_default)

    fun notificationChannelService(): String =
        getString(R.string.notification_channel_service)

    fun notificationNoDefaultModel() = getString(R.string.notification_no_default_model)

    fun pageAddCustomModel(): String =
        getString(R.string.page_name_add_custom_model)

    fun pageCustomModel() = getString(R.string.page_name_custom_model)

    fun pageEditCustomModel() =
        getString(R.string.page_name_edit_custom_model)

    fun pageNameAbout(): String = getString(R.string.page_name_about)

    fun pageNameBasicSettings(): String = getString(R.string.page_name_basic_setting)

    fun pageNameLookOver(): String = getString(R.string.page_name_look_over)

    fun pageNameModels(): String = getString(R.string.page_name_models)

    fun pageNameSeniorRender(): String = getString(R.string.page_name_senior_render)

    /**
     * The main page title reuses the `app_name` resource rather than a separate page name string.
     */
    fun pageNameSnapmod(): String = getString(R.string.app_name)

    fun saveSuccess(): String = getString(R.string.tips_save_success)

    fun saveSuccessSub(modelName: String): String = Utils.getApp().resources
        .getString(R.string.tips_save_success_sub, modelName)

    fun share(): String = getString(R.string.share)

    fun shareImageUsing(): String = getString(R.string.share_image_using)

    fun suspend(): String = getString(R.string.download_btn_text_suspend)

    /**
     * Calls the resources directly, but the result is the same as going through the private
     * helper, since no arguments are given.
     */
    fun trial(): String = Utils.getApp().resources.getString(R.string.tips_trial)

    /**
     * The limit is passed as the sole format argument; for example, 3 is formatted into the
     * trial-limit text's placeholder.
     */
    fun trialLimit(limit: Int): String = Utils.getApp().resources
        .getString(R.string.tips_trial_limit, limit)

    fun waiting(): String = getString(R.string.download_btn_text_waiting)
}
