/*
 * Hosts exactly one fragment, chosen by the action string of the launching intent. onCreate
 * inflates the layout from getLayoutId, asks createFragmentForAction for a fragment and adds it to
 * R.id.container only on a fresh start. Both methods can be overridden, so a subclass can change
 * the layout and extend the action table while falling back to this one. Window focus changes are
 * forwarded to the fragment in the container when it implements WindowFocusListener. Companion
 * builds intents whose action strings and extras match the cases handled here.
 */
package cn.elratix.snapmod.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.WindowFocusListener;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.app.SBaseActivity;
import cn.elratix.snapmod.ui.chooser.ScreenshotsChooserFragment;
import cn.elratix.snapmod.ui.studio.StudioFragment;
import cn.elratix.snapmod.ui.template.TemplateMakerFragment;

public class ContainerActivity extends SBaseActivity {

    /**
     * Shared instance that callers use to build and send the launch intents.
     */
    public static final Companion companion = new Companion();

    /**
     * Any layout returned here must contain a view with id R.id.container, or adding the fragment
     * fails.
     */
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    /**
     * Creates the fragment for the given intent action.
     * @param action the action of the activity's intent, may be null
     * @return the fragment to attach, or null if the action is unknown
     */
    public Fragment createFragmentForAction(String action) {
        if(action == null) {
            return null;
        }
        // Cases match on the exact action strings that Companion sets, so a new screen needs a
        // matching entry in both places.
        switch (action) {
            case "intent_action_template_maker":
                return TemplateMakerFragment.FACTORY.newInstance();
            case "intent_action_studio_fragment":
                // When the intent has no model id extra, -1 is passed to the studio fragment.
                return StudioFragment.FACTORY.newInstanceWithModelId(getIntent().getLongExtra("args_model_id", -1L));
            case "intent_action_screenshots_chooser_fragment":
                return ScreenshotsChooserFragment.Factory.create();
            default:
                // No op.
                break;
        }
        // An unknown action yields null, and onCreate then adds nothing, leaving the container
        // empty.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the transaction, because the fragment is added to a
        // view in this layout.
        setContentView(getLayoutId());

        Intent intent = getIntent();
        String action = null;
        // Guards the action lookup; with no intent the action stays null and no fragment is
        // created.
        if(intent != null) {
            action = intent.getAction();
        }
        Fragment fragment = createFragmentForAction(action);

        // After a recreation the fragment manager has restored the fragment already.
        if(fragment != null && savedInstanceState == null) {
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, at the cost of the add possibly being lost on restore.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Looks the fragment up by container id, so this also works for a fragment that the
        // fragment manager restored.
        Fragment fragment = getCurrentFragment();
        if(fragment instanceof WindowFocusListener) {
            ((WindowFocusListener) fragment).onWindowFocusChanged(hasFocus);
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public final static class Companion {

        private Companion() {
        }

        public final void startTemplateMaker(Context context) {
            if(context != null) {
                Intent intent = new Intent(context, ContainerActivity.class);
                intent.setAction("intent_action_template_maker");
                context.startActivity(intent);
            }
        }

        public final void startStudio(Context context, long modelId) {
            if(context != null) {
                Intent intent = new Intent(context, ContainerActivity.class);
                intent.setAction("intent_action_studio_fragment");
                intent.putExtra("args_model_id", modelId);
                context.startActivity(intent);
            }
        }

        /**
         * The result goes to the given fragment's onActivityResult with requestCode. The context
         * is only checked for null and used to build the intent, so the fragment must be non-null.
         */
        public final void startScreenshotsChooser(Context context, Fragment fragment, int requestCode) {
            if(context != null) {
                Intent intent = new Intent(context, ContainerActivity.class);
                intent.setAction("intent_action_screenshots_chooser_fragment");
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }
}
