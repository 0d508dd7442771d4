/*
 * Full-screen view that loads the default model's saved frame, composes a bitmap for it on the IO
 * scheduler, and adds the bitmap as a layer to the maker view on the main thread. The chain runs
 * default model id, then model with frames, then saved frame, then composed bitmap, and any error
 * along the way is dropped. The chosen frame is kept in a field so the main-thread step can pass
 * it along with the bitmap. The subscription is disposed with the view, and the system bars are
 * hidden again each time the window regains focus.
 */
package cn.elratix.snapmod.ui.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.ui.base.BaseFragment;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.ViewResourceIds;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.ScreenshotComposer;
import cn.elratix.snapmod.widget.TemplateMakerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TemplateMakerFragment extends BaseFragment {
    public static final Companion FACTORY = new Companion(null);
    private HashMap viewCache;
    private Frame frame;
    // The load and render started in onActivityCreated, disposed with the view.
    private Disposable disposable;

    /**
     * Static accessors used by the anonymous Rx callbacks to read and write the frame field.
     */
    public static final Frame getFrame(TemplateMakerFragment fragment) {
        return fragment.frame;
    }

    public static final void setFrame(TemplateMakerFragment fragment, Frame frame) {
        fragment.frame = frame;
    }

    // immersive full screen: hides status and navigation bars
    private final void hideSystemUi() {
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // In sticky immersive mode, bars revealed by a swipe show only briefly and
                    // hide again on their own.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        }
    }

    /**
     * Creates the cache lazily and returns a cached view if there is one. Otherwise it searches
     * the root view and caches the result; with no root view yet it returns null and caches
     * nothing.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this.viewCache.put(id, findViewById);
        return findViewById;
    }

    @Override
    public void releaseViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template_maker;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // load the saved frame of the default model, render it off the main thread and show it
        this.disposable = Flowable.just(Long.valueOf(ConfigPrefs.INSTANCE.getDefaultModelId())).map(ModelLoader.INSTANCE).map(FrameSelector.INSTANCE).map(new Function() {
            public final Bitmap apply(Frame it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The frame is stored before composing so the UI step can pass the same frame to
                // addBitmapLayer with the bitmap.
                setFrame(TemplateMakerFragment.this, it);
                return ScreenshotComposer.INSTANCE.compose(it, null);
            }

            @Override
            public Object apply(Object obj) {
                return apply((Frame) obj);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public final void accept(Bitmap it) {
                // Delivery stops once the subscription is disposed in onDestroyView, so the lookup
                // here runs against the current layout.
                TemplateMakerView makerView = (TemplateMakerView) findCachedView(ViewResourceIds.maker_view);
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                makerView.addBitmapLayer(it, getFrame(TemplateMakerFragment.this));
            }
        }, ErrorIgnorer.INSTANCE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Still null if onActivityCreated never ran for this view.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        releaseViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after dialogs or app switches, and the bars may be showing again at
        // that point, so they are hidden again on each gain.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker c) {
            this();
        }

        public final TemplateMakerFragment newInstance() {
            return new TemplateMakerFragment();
        }
    }
}
