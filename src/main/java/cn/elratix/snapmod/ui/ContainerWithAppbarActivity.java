/*
 * ContainerActivity variant whose layout also holds a toolbar, which onCreate installs as the
 * support action bar after the parent has set the layout and added the fragment. It recognizes six
 * more actions: model list, custom model, custom model add, about, render settings and basic
 * settings. createFragmentForAction checks these first and hands null or unknown actions to the
 * parent, so the template maker, studio and screenshot chooser actions still work here. Companion
 * starts most screens directly. The custom model add screen is started for a result, with an
 * optional model id that travels as an intent extra.
 */
package cn.elratix.snapmod.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.ui.about.AboutFragment;
import cn.elratix.snapmod.ui.brand.AddBrandFragment;
import cn.elratix.snapmod.ui.modeledit.ModelEditFragment;
import cn.elratix.snapmod.ui.model.ModelPagerFragment;
import cn.elratix.snapmod.ui.settings.AdvancedRenderFragment;
import cn.elratix.snapmod.ui.settings.BasicSettingsFragment;

public final class ContainerWithAppbarActivity extends ContainerActivity {

    public static final Companion companion = new Companion();

    /**
     * This layout must provide both R.id.container for the fragment and R.id.toolbar for onCreate.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_container_with_app_bar;
    }

    @Override
    public Fragment createFragmentForAction(String action) {
        // Stays null unless the intent carries the extra, so ModelEditFragment can tell "no model"
        // apart from model id 0.
        Long modelId = null;

        if(action != null) {
            switch (action) {
                case "intent_action_model_list_fragment":
                    return ModelPagerFragment.Companion.newInstance();
                case "intent_action_custom_model_fragment":
                    return AddBrandFragment.Companion.newInstance();
                case "intent_action_custom_model_add_fragment":
                    // Checking hasExtra first means the 0 default is never used. An intent
                    // carrying id 7 yields 7L, and one without the extra yields null.
                    if(getIntent().hasExtra("args_model_id")) {
                        modelId = getIntent().getLongExtra("args_model_id", 0L);
                    }

                    return ModelEditFragment.Companion.newInstance(modelId);
                case "intent_action_about_fragment":
                    return AboutFragment.companion.newInstance();
                case "intent_action_render_settings_fragment":
                    return AdvancedRenderFragment.factory.create();
                case "intent_action_basic_settings_fragment":
                    return BasicSettingsFragment.factory.create();
                // The default case has no return, so it falls out of the switch to the parent
                // lookup below.
                default:
                    // No op.
            }
        }

        // Null and unrecognized actions reach the parent table, which returns null for anything it
        // also does not know.
        return super.createFragmentForAction(action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSupportActionBar needs the toolbar from this layout, so the layout must be set first,
        // which the parent's onCreate does.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public final static class Companion {

        private Companion() {
            // No op.
        }

        // Starts this activity with the given action.
        private void startActivityWithAction(Context context, String action) {
            if(context != null) {
                Intent intent = new Intent(context, ContainerWithAppbarActivity.class);
                intent.setAction(action);
                context.startActivity(intent);
            }
        }

        public void startModelList(Context context) {
            startActivityWithAction(context, "intent_action_model_list_fragment");
        }

        public void startCustomModel(Context context) {
            startActivityWithAction(context, "intent_action_custom_model_fragment");
        }


        /**
         * Starts the custom model add screen for a result delivered to the given fragment.
         * @param context The context to start activity.
         * @param fragment The fragment that receives the result.
         * @param modelId Optional model id passed along as an extra.
         */
        public void startCustomModelAdd(Context context, Fragment fragment, Long modelId) {
            // Started for a result with request code 0, which is delivered to the fragment's
            // onActivityResult. The fragment must be non-null.
            if(context != null) {
                Intent intent = new Intent(context, ContainerWithAppbarActivity.class);
                intent.setAction("intent_action_custom_model_add_fragment");

                // The extra is written only for a non-null id, which is what lets
                // createFragmentForAction rebuild null from a missing extra.
                if(modelId != null) {
                    intent.putExtra("args_model_id", modelId.longValue());
                }

                fragment.startActivityForResult(intent, 0);
            }
        }

        /**
         * defaultMask is a bit mask. When bit value 4 is set, modelId is replaced by null before delegating
         * to the instance method.
         */
        public static void startCustomModelAdd(Companion companion, Context context, Fragment fragment, Long modelId, int defaultMask, Object marker) {
            if ((defaultMask & 4) != 0) {
                modelId = null;
            }

            companion.startCustomModelAdd(context, fragment, modelId);
        }

        public void startAbout(Context context) {
            startActivityWithAction(context, "intent_action_about_fragment");
        }

        public void startRenderSettings(Context context) {
            startActivityWithAction(context, "intent_action_render_settings_fragment");
        }

        public void startBasicSettings(Context context) {
            startActivityWithAction(context, "intent_action_basic_settings_fragment");
        }
    }
}
