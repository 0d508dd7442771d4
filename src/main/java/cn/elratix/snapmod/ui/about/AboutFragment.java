/*
 * Builds an about screen with the AboutPage library. It shows the app icon and name, then items
 * for version, feedback email, store rating, privacy policy and, on non-Play channels only, an
 * update check. onActivityCreated sets the action bar title and the up arrow. The update item
 * requests the latest version from the API on an io thread behind a loading wrapper. Back on the
 * main thread, it either opens the release website when the remote version code is higher or shows
 * a toast; failures are passed to ErrorIgnorer. The subscription is kept in a CompositeDisposable
 * that is created in onCreate and cleared in onDestroy.
 */
package cn.elratix.snapmod.ui.about;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import app.ui.base.BaseFragment;
import app.activity.tracker.LoadingExtensionsKt;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.catalog.ChannelChecker;
import cn.elratix.snapmod.catalog.IntentFactory;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.catalog.ShareAnalytics;
import cn.elratix.snapmod.dto.AppVersionBean;
import cn.elratix.snapmod.net.ApiClient;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

import java.util.HashMap;

public final class AboutFragment extends BaseFragment implements ShareAnalytics.ScreenInfo {

    /**
     * Shared factory used by ContainerWithAppbarActivity to create this fragment.
     */
    public static final Companion companion = new Companion();

    /**
     * Holds the update-check subscriptions. It exists from onCreate to onDestroy, and
     * checkForUpdate may only run in between.
     */
    private CompositeDisposable disposables;
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The action bar is fetched and null-checked again for each setting, so a host without an
        // action bar just skips both.
        ActionBar ab = getActionBarOrNull();
        if (ab != null) {
            ab.setTitle(ResourceStrings.INSTANCE.getAboutTitle());
        }

        ab = getActionBarOrNull();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareAnalytics.INSTANCE.trackScreen(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes any update request still running, so its callback cannot open a
        // browser or show a toast after the fragment is gone.
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    private Element createUpdateItem() {
        Element item = new Element();
        item.setTitle(ResourceStrings.INSTANCE.getAboutCheckUpdate());
        item.setIconDrawable(Integer.valueOf(R.drawable.ic_update_black_24px));
        // The click goes through the static onUpdateClicked, which calls checkForUpdate on this
        // fragment.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onUpdateClicked(AboutFragment.this);
            }
        });
        return item;
    }

    private final void checkForUpdate() {
        // subscribeOn puts the request on the io scheduler, and observeOn moves the result to the
        // main thread, where starting an activity and showing a toast are done.
        Disposable disposable = LoadingExtensionsKt.withLoading(ApiClient.Companion.getOrCreate().getApi().getAppVersion()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AppVersionBean>() {
            @Override
            public final void accept(AppVersionBean bean) {
                // Example: a remote version code of 42 against an installed 41 opens the website.
                // A remote 41 or lower shows the toast instead.
                if (bean.getVersionCode() > AppUtils.getAppVersionCode()) {
                    Context context = getContext();
                    // The context is null once the fragment is detached, and the newer-version
                    // result is then dropped.
                    if (context != null) {
                        context.startActivity(IntentFactory.INSTANCE.createBrowserIntent(bean.getWebsite()));
                    }
                } else {
                    ToastUtils.showShort("已是最新版", new Object[0]);
                }
            }
            }, ErrorIgnorer.INSTANCE);
        // Registered so that onDestroy can cancel it.
        this.disposables.add(disposable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AboutPage builder = new AboutPage(getContext());
        builder.setImage(R.mipmap.ic_launcher);
        builder.setDescription(ResourceStrings.INSTANCE.getAppName());
        builder.addItem(createVersionItem());
        builder.addItem(createFeedbackItem());
        builder.addItem(createGooglePlayItem());
        builder.addItem(createPrivacyItem());

        // The update check is only offered when ChannelChecker reports a non-Play channel.
        if (ChannelChecker.INSTANCE.isNonPlayChannel()) {
            builder.addItem(createUpdateItem());
        }

        FrameLayout layout = view.findViewById(R.id.container);
        // The container is emptied first so the built page is its only child.
        layout.removeAllViews();
        layout.addView(builder.create());
    }

    private Element createVersionItem() {
        Element item = new Element();
        // Example: version name 1.2.0 and code 12 give the argument "1.2.0(12)".
        item.setTitle(ResourceStrings.INSTANCE.getAboutVersion(AppUtils.getAppVersionName() + "(" + AppUtils.getAppVersionCode() + ")"));
        return item;
    }

    private Element createGooglePlayItem() {
        Element item = new Element();
        item.setTitle(ResourceStrings.INSTANCE.getAboutRate());
        item.setIconDrawable(Integer.valueOf(R.drawable.ic_about_google_play_24px));
        item.setIntent(IntentFactory.INSTANCE.createMarketIntent());
        return item;
    }

    private Element createPrivacyItem() {
        Element item = new Element();
        item.setTitle(ResourceStrings.INSTANCE.getAboutPrivacyPolicy());
        item.setIconDrawable(Integer.valueOf(R.drawable.ic_outline_lock_24px));
        item.setIntent(IntentFactory.INSTANCE.createBrowserIntent("https://app.example/#/policy/"));
        return item;
    }

    private Element createFeedbackItem() {
        Element item = new Element();
        item.setTitle(ResourceStrings.INSTANCE.getAboutFeedback());
        item.setIconDrawable(Integer.valueOf(R.drawable.ic_about_email_24px));
        // Example: version name 1.2.0 gives the subject prefix "[Feedback][Snapmod-v1.2.0] - ".
        item.setIntent(IntentFactory.INSTANCE.createEmailIntent("[Feedback][Snapmod-v" + AppUtils.getAppVersionName() + "] - "));
        return item;
    }

    public static final void onUpdateClicked(AboutFragment fragment) {
        fragment.checkForUpdate();
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public String getScreenName() {
        return "关于";
    }

    @Override
    public void releaseViews() {
        HashMap cache = viewCache;
        // Null-checked because nothing shown here creates the cache.
        if (cache != null) {
            cache.clear();
        }
    }

    public final static class Companion {
        private Companion() {}

        public final AboutFragment newInstance() {
            return new AboutFragment();
        }
    }

}
