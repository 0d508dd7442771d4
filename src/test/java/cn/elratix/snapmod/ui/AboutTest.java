/*
 * Drives the about screen under Robolectric, reached from the main activity's drawer or opened
 * directly by its intent action, with StubServer answering the update check. Each test resets the
 * shared app state and starts the stub server before building any screen. The first test checks
 * the version label and the feedback, rating and policy intents, then expects an update check
 * against the server's higher version code to show a loading dialog and end in a started view
 * intent. The second raises the installed version code to the server's and expects only a toast,
 * with no activity started.
 */
package cn.elratix.snapmod.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.StubServer;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The about page from the drawer, its links, and the update check against app-version.json. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Runs before each test: the reset comes first, so the stub server starts against fresh app
     * state.
     */
    @Before
    public void startServer() throws Exception {
        AppState.reset();
        StubServer.start();
    }

    /**
     * The click goes to the direct parent of the view showing the title, so that parent must be
     * the clickable row.
     */
    private static void click(Activity about, String title) {
        ((View) Views.withText(about.getWindow().getDecorView(), title).getParent()).performClick();
    }

    private static Intent opened(Activity about, String title) {
        click(about, title);
        Intent intent = shadowOf(about).getNextStartedActivity();
        // When the started intent wraps another in EXTRA_INTENT, as a chooser intent does, the
        // inner one is returned, so callers check the real target either way.
        return intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void drawerAboutShowsVersionAndLinksAndOpensTheSiteOfAHigherVersion() {
        // The about screen is a ContainerWithAppbarActivity built from the intent that the drawer
        // item made the main activity start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.action_nav_about, 0);
        Activity about = Robolectric.buildActivity(ContainerWithAppbarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The label joins the version name and code: name 1.0, code 1.
        assertNotNull(Views.withText(about.getWindow().getDecorView(), "Version 1.0(1)"));

        Intent mail = opened(about, "Send feedback");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("[Feedback][Snapmod-v1.0] - ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("market://details?id=cn.elratix.snapmod", opened(about, "Rate on Google Play").getDataString());
        assertEquals("https://app.example/#/policy/", opened(about, "Privacy policy").getDataString());

        // Off the Play channel: the server's versionCode 2 is above the app's 1.
        click(about, "Check for updates");
        // The loading dialog must already be showing right after the click, before any server
        // answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Intent[] site = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the one-slot array keeps it
        // out of the lambda; the wait also needs the dialog closed.
        Waits.until(() -> (site[0] = shadowOf(about).getNextStartedActivity()) != null && !loading.isShowing());
        // Here the started intent is a wrapper whose EXTRA_INTENT holds the view intent.
        Intent view = site[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example/snapmod", view.getDataString());
    }

    @Test
    public void updateCheckAtTheServersVersionSaysUpToDate() {
        // An installed version code of 2 equals the server's, so the check finds nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("cn.elratix.snapmod").setLongVersionCode(2);
        // The screen is opened directly by its intent action rather than through the drawer.
        Activity about = Robolectric.buildActivity(ContainerWithAppbarActivity.class,
                new Intent("intent_action_about_fragment")).setup().get();
        click(about, "Check for updates");
        // utilcode's toast shows its text in a view of its own
        Waits.until(() -> ShadowToast.getLatestToast() != null && Views.find(ShadowToast.getLatestToast().getView(),
                TextView.class, view -> "已是最新版".contentEquals(view.getText())) != null);
        // No activity may start when the app is already at the server's version.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
