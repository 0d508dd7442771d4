/*
 * Main screen that hosts a single StudioFragment in R.id.container. It keeps a reference to that
 * fragment, either newly created or restored, so that intents delivered to the running activity
 * through onNewIntent reach it. Back presses are consumed when the fragment in the container
 * implements Readiness and reports ready; otherwise the default back action runs. onCreate also
 * calls the billing manager's getInstance.
 */
package cn.elratix.snapmod.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.Readiness;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.app.SBaseActivity;
import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;
import cn.elratix.snapmod.ui.studio.StudioFragment;

public final class MainActivity extends SBaseActivity {

    static {
        new Companion();
    }

    /**
     * Set in onCreate on both the fresh and the restored path. It stays null only if the container
     * holds no fragment after a restore.
     */
    private StudioFragment studioFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The fragment is only added on a fresh start. After a restore the fragment manager brings
        // it back, and studioFragment is then that restored fragment.
        if(savedInstanceState == null) {
            studioFragment = StudioFragment.FACTORY.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, studioFragment).commitAllowingStateLoss();
        } else {
            // The cast assumes the container only ever holds a StudioFragment, as the fresh-start
            // branch ensures.
            studioFragment = (StudioFragment) getCurrentFragment();
        }

        // The returned manager is not kept. The call only makes sure getInstance runs while the
        // main screen starts.
        GooglePlayBillingManager.Companion.getInstance();
    }

    @Override
    public void onBackPressed() {
        // A handled back press stops here, so the activity is not finished.
        if(isBackHandled()) {
            return;
        }

        super.onBackPressed();
    }

    private boolean isBackHandled() {
        Fragment fragment = getCurrentFragment();

        if(fragment instanceof Readiness) {
            // Here isReady returning true means the back press is treated as handled.
            return ((Readiness) fragment).isReady();
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarding depends on the reference kept from onCreate, not on a new lookup.
        if(studioFragment != null) {
            studioFragment.onNewIntent(intent);
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public final static class Companion {
        private Companion() {
        }
    }
}
