/*
 * Checks the loading dialog of withLoading under Robolectric, with the stub server running and
 * first launch off so the main activity sets up straight away. The first test starts an update
 * check from About and expects the dialog to be bound to About and stay until the site intent is
 * started. The second calls withLoading directly: cancelling the dialog must fail the subscriber
 * and unsubscribe from the work. After About is destroyed, a failing job binds its dialog to the
 * main screen and passes its own error through.
 */
package cn.elratix.snapmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.activity.tracker.LoadingExtensionsKt;

import cn.elratix.snapmod.AppState;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.StubServer;
import cn.elratix.snapmod.Views;
import cn.elratix.snapmod.Waits;
import cn.elratix.snapmod.catalog.ConfigPrefs;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subscribers.TestSubscriber;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** withLoading's dialog over the screen on top (ActivityTracker, registered by SnapmodApp). */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    /**
     * Kept for the whole test, so the studio is on top again once About is destroyed.
     */
    private MainActivity main;

    @Before
    public void studioThenAbout() throws Exception {
        AppState.reset();
        StubServer.start();
        ConfigPrefs.INSTANCE.setFirstLaunch(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The studio's drawer item "About", and the screen it starts. */
    private ActivityController<ContainerWithAppbarActivity> openAbout() {
        // The type witness lets findViewById give a NavigationView for the menu call.
        main.<NavigationView>findViewById(R.id.navigation_view).getMenu()
                .performIdentifierAction(R.id.action_nav_about, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ContainerWithAppbarActivity.class, intent).setup();
    }

    @Test
    public void updateCheckShowsLoadingOverAboutUntilTheNewVersionOpens() {
        Activity about = openAbout().get();
        View row = Views.withText(about.getWindow().getDecorView(), "Check for updates");
        // Walks up from the text to its nearest clickable ancestor, whatever the row layout's
        // depth.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();

        MaterialDialog loading = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog is bound to About, the screen on top.
        assertSame(about, loading.getWindowContext());
        // The stub server's version 2 is newer than the app's 1: its website opens.
        Waits.until(() -> shadowOf(about).peekNextStartedActivity() != null && !loading.isShowing());
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // The started intent is a chooser whose EXTRA_INTENT holds the browser intent.
        Intent browser = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.example/snapmod", browser.getDataString());
    }

    @Test
    public void closingEarlyOrAnErrorEndsTheLoadingOnTheScreenOnTop() {
        ActivityController<ContainerWithAppbarActivity> about = openAbout();

        // The user closes the dialog before any result: the work is dropped, the caller told so.
        PublishSubject<String> work = PublishSubject.create();
        // The subject never emits, so only closing the dialog can end the work; test works on the
        // result, so withLoading returns a Flowable.
        TestSubscriber<String> closed = LoadingExtensionsKt.withLoading(work).test();
        MaterialDialog loading = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertSame(about.get(), loading.getWindowContext());
        // Waits until the subscription reaches the subject, so the cancel has something to drop.
        Waits.until(work::hasObservers);
        // Cancelling stands for the user closing the dialog.
        loading.cancel();
        Waits.until(() -> closed.errorCount() == 1);
        // The subscriber gets one error carrying the dialog-closed message.
        assertEquals("主动关闭对话框", closed.errors().get(0).getMessage());
        // The subject has no observers left: the upstream was unsubscribed.
        assertFalse(work.hasObservers());

        // With About gone the studio is on top again; a failing job ends with its own error.
        about.pause().stop().destroy();
        // Observable.error fails at once when subscribed.
        TestSubscriber<String> failed = LoadingExtensionsKt.withLoading(Observable.<String>error(new IOException("offline"))).test();
        MaterialDialog second = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertSame(main, second.getWindowContext());
        // The error also closes the dialog.
        Waits.until(() -> failed.errorCount() == 1 && !second.isShowing());
        // The subscriber gets the job's own IOException, not a dialog error.
        failed.assertError(error -> error instanceof IOException && "offline".equals(error.getMessage()));
    }
}
