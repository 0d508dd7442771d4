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

import g.a.a.a;
import g.a.a.c_2;

import java.util.HashMap;

/**
 * About screen built as a list of items. The update-check item is added only for non-Play
 * channels.
 */
public final class AboutFragment extends BaseFragment implements ShareAnalytics.ScreenInfo {

    public static final Companion companion = new Companion();

    private d.b.u.a disposables;
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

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
        ShareAnalytics.instance.encodeFlags(this);
        // Created here, before the view exists, so checkForUpdate always has a container to add
        // its subscription to.
        disposables = new d.b.u.a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    private c_2 createUpdateItem() {
        c_2 item = new c_2();
        item.a(ResourceStrings.INSTANCE.getAboutCheckUpdate());
        item.a(Integer.valueOf(R.drawable.ic_update_black_24px));
        item.a(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onUpdateClicked(AboutFragment.this);
            }
        });
        return item;
    }

    private final void checkForUpdate() {
        // Runs wrapped in withLoading. A server versionCode strictly greater than the installed
        // one opens the website. An equal or lower one shows a toast. Errors go to ErrorIgnorer,
        // so a failed check shows nothing.
        d.b.u.b_2 disposable = LoadingExtensionsKt.withLoading(ApiClient.Companion.getInstance().getApi().getAppVersion(), null, 1, null).b(d.b.b0.a.b()).a(d.b.t.b.a.a()).a(new d.b.w.e_2<AppVersionBean>() {
            @Override
            public final void accept(AppVersionBean bean) {
                if (bean.getVersionCode() > AppUtils.getAppVersionCode()) {
                    // Context is null if the fragment was detached before the response arrived;
                    // the result is then dropped.
                    Context context = getContext();
                    if (context != null) {
                        context.startActivity(IntentFactory.instance.createBrowserIntent(bean.getWebsite()));
                    }
                } else {
                    ToastUtils.showShort("已是最新版", new Object[0]);
                }
            }
            }, ErrorIgnorer.INSTANCE);
        this.disposables.c(disposable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        a builder = new a(getContext());
        builder.a(R.mipmap.ic_launcher);
        builder.a(ResourceStrings.INSTANCE.getAppName());
        builder.a(createVersionItem());
        builder.a(createFeedbackItem());
        builder.a(createGooglePlayItem());
        builder.a(createPrivacyItem());

        // Play builds get no update item and so never call the version API from here.
        if (ChannelChecker.INSTANCE.isNonPlayChannel()) {
            builder.a(createUpdateItem());
        }

        FrameLayout layout = (FrameLayout) view.findViewById(R.id.container);
        // Clears the container first, so it only ever holds the freshly built content.
        layout.removeAllViews();
        View content = builder.a();
        layout.addView(content);
    }

    private c_2 createVersionItem() {
        c_2 item = new c_2();
        // Label built as name(code). For example, version name 2.1.0 with code 21 gives
        // "2.1.0(21)".
        item.a(ResourceStrings.INSTANCE.getAboutVersion(AppUtils.getAppVersionName() + "(" + AppUtils.getAppVersionCode() + ")"));
        return item;
    }

    private c_2 createGooglePlayItem() {
        c_2 item = new c_2();
        item.a(ResourceStrings.INSTANCE.getAboutRate());
        item.a(Integer.valueOf(R.drawable.ic_about_google_play_24px));
        item.a(IntentFactory.instance.createMarketIntent());
        return item;
    }

    private c_2 createPrivacyItem() {
        c_2 item = new c_2();
        item.a(ResourceStrings.INSTANCE.getAboutPrivacyPolicy());
        item.a(Integer.valueOf(R.drawable.ic_outline_lock_24px));
        item.a(IntentFactory.instance.createBrowserIntent("https://app.example/#/policy/"));
        return item;
    }

    private c_2 createFeedbackItem() {
        c_2 item = new c_2();
        item.a(ResourceStrings.INSTANCE.getAboutFeedback());
        item.a(Integer.valueOf(R.drawable.ic_about_email_24px));
        // Subject prefix. For example, version 2.1.0 gives "[Feedback][Snapmod-v2.1.0] - ".
        item.a(IntentFactory.instance.createEmailIntent("[Feedback][Snapmod-v" + AppUtils.getAppVersionName() + "] - "));
        return item;
    }

    /**
     * Static bridge used by the update item's click listener.
     */
    public static final void onUpdateClicked(AboutFragment fragment) {
        fragment.checkForUpdate();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public String getPageName() {
        return "关于";
    }

    @Override
    public void releaseViews() {
        HashMap cache = viewCache;
        // viewCache may never have been created, so null is tolerated.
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
