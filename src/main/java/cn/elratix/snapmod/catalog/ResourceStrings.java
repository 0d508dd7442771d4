/*
 * Resolves display strings from the app's string resources through the application context held by
 * Utils, one getter per resource id. Nothing is cached: each call looks the resource up again, so
 * the text follows the resources in effect at that moment, such as the current locale. Getters
 * that take arguments pass them to the resource as format arguments in the order given.
 */
package cn.elratix.snapmod.catalog;

import cn.elratix.snapmod.R;

import com.blankj.utilcode.util.Utils;

public final class ResourceStrings {

    public static final ResourceStrings INSTANCE = new ResourceStrings();

    private ResourceStrings() {
    }

    /**
     * Shared by the argument-free getters; an id with no matching resource makes getString throw
     * Resources.NotFoundException.
     */
    private final String getString(final int id) {
        String string = Utils.getApp().getResources().getString(id);
        return string;
    }

    public final String getNoDefaultModelNotice() {
        return getString(R.string.notification_no_default_model);
    }

    public final String getAddCustomModelTitle() {
        return getString(R.string.page_name_add_custom_model);
    }

    public final String getCustomModelTitle() {
        return getString(R.string.page_name_custom_model);
    }

    public final String getEditCustomModelTitle() {
        return getString(R.string.page_name_edit_custom_model);
    }

    public final String getAboutTitle() {
        return getString(R.string.page_name_about);
    }

    public final String getBasicSettingTitle() {
        return getString(R.string.page_name_basic_setting);
    }

    public final String getLookOverTitle() {
        return getString(R.string.page_name_look_over);
    }

    public final String getModelsTitle() {
        return getString(R.string.page_name_models);
    }

    public final String getSeniorRenderTitle() {
        return getString(R.string.page_name_senior_render);
    }

    public final String getAppName() {
        return getString(R.string.app_name);
    }

    public final String getSaveSuccessTip() {
        return getString(R.string.tips_save_success);
    }

    public final String getShareTitle() {
        return getString(R.string.share);
    }

    public final String getShareImageUsing() {
        return getString(R.string.share_image_using);
    }

    /**
     * Same lookup as getString, written out inline.
     */
    public final String getTrialTip() {
        String string = Utils.getApp().getResources().getString(R.string.tips_trial);
        return string;
    }

    public final String getAboutAppDesc() {
        return getString(R.string.about_app_desc);
    }

    /**
     * The version string fills the resource's format placeholder, so the final text depends on
     * that resource's pattern.
     */
    public final String getAboutVersion(String version) {
        String string = Utils.getApp().getResources().getString(R.string.about_version, version);
        return string;
    }

    /**
     * Brand is the first format argument and model the second; the resource's placeholders decide
     * where each one appears.
     */
    public final String getMissModelTips(String brand, String model) {
        String string = Utils.getApp().getResources().getString(R.string.dialog_text_miss_model_tips, brand, model);
        return string;
    }

    public final String getAboutCheckUpdate() {
        return getString(R.string.about_check_update);
    }

    /**
     * The model name is the single format argument for this dialog text resource.
     */
    public final String getDeleteModelFileText(String modelName) {
        String string = Utils.getApp().getResources().getString(R.string.dialog_text_delete_model_file, modelName);
        return string;
    }

    public final String getAboutFeedback() {
        return getString(R.string.about_feedback);
    }

    /**
     * Same one-argument pattern: the model name goes into the success sub-text resource.
     */
    public final String getSaveSuccessSubText(String modelName) {
        String string = Utils.getApp().getResources().getString(R.string.tips_save_success_sub, modelName);
        return string;
    }

    public final String getAboutPrivacyPolicy() {
        return getString(R.string.about_privacy_policy);
    }

    public final String getAboutRate() {
        return getString(R.string.about_rate);
    }

    /**
     * The five description getters and the five title getters below each pick the resource whose
     * numeric suffix matches the number in the getter name, 1 through 5.
     */
    public final String getAppIntroDesc1() {
        return getString(R.string.app_intro_desc_1);
    }

    public final String getAppIntroDesc2() {
        return getString(R.string.app_intro_desc_2);
    }

    public final String getAppIntroDesc3() {
        return getString(R.string.app_intro_desc_3);
    }

    public final String getAppIntroDesc4() {
        return getString(R.string.app_intro_desc_4);
    }

    public final String getAppIntroDesc5() {
        return getString(R.string.app_intro_desc_5);
    }

    public final String getAppIntroTitle1() {
        return getString(R.string.app_intro_title_1);
    }

    public final String getAppIntroTitle2() {
        return getString(R.string.app_intro_title_2);
    }

    public final String getAppIntroTitle3() {
        return getString(R.string.app_intro_title_3);
    }

    public final String getAppIntroTitle4() {
        return getString(R.string.app_intro_title_4);
    }

    public final String getAppIntroTitle5() {
        return getString(R.string.app_intro_title_5);
    }

    /**
     * Entries 0 to 2 come from resources with matching numeric suffixes; their order is fixed by
     * the getter names, not read from a list.
     */
    public final String getAutoIgnoreModeEntry0() {
        return getString(R.string.settings_default_auto_generator_ignore_mode_entries_0);
    }

    public final String getAutoIgnoreModeEntry1() {
        return getString(R.string.settings_default_auto_generator_ignore_mode_entries_1);
    }

    public final String getAutoIgnoreModeEntry2() {
        return getString(R.string.settings_default_auto_generator_ignore_mode_entries_2);
    }

    public final String getDeleteLabel() {
        return getString(R.string.delete);
    }

    /**
     * The three button texts read separate resources, so callers pick the getter that matches the
     * button's current state.
     */
    public final String getDownloadButtonText() {
        return getString(R.string.download_btn_text);
    }

    public final String getDownloadingButtonText() {
        return getString(R.string.download_btn_text_downloading);
    }

    public final String getModelFileMissingText() {
        return getString(R.string.empty_text_model_file_miss);
    }

    public final String getNoModelSelectedText() {
        return getString(R.string.empty_text_none_select_model);
    }

    public final String getDownloadLookButtonText() {
        return getString(R.string.download_btn_text_look);
    }

    /**
     * Both channel names are plain resource lookups and change with the locale like every other
     * string here.
     */
    public final String getDefaultChannelName() {
        return getString(R.string.notification_channel_default);
    }

    public final String getServiceChannelName() {
        return getString(R.string.notification_channel_service);
    }
}
