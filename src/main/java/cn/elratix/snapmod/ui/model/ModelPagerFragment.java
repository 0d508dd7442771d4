/*
 * Shows the brand list as tabs over a pager, with one model list page per brand. onActivityCreated
 * asks the view model for brands, and the list arrives later through onDataChanged. Each delivery
 * makes showBrands build a new adapter on the child fragment manager, attach it to the pager and
 * link the tabs to it. When a page is selected, the page fragment is looked up by tag and told it
 * is shown, if it implements PageShownListener. The help menu opens a dialog that can report this
 * device's manufacturer and model, and destroying the fragment clears the shared download cache.
 */
package cn.elratix.snapmod.ui.model;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.base.MvvmFragment;

import app.ui.lce.InstantLceAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.db.entity.Brand;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.catalog.ShareAnalytics;
import cn.elratix.snapmod.util.download.DownloadManagerCache;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.android.material.tabs.TabLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class ModelPagerFragment extends MvvmFragment implements ShareAnalytics.ScreenInfo {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;
    /**
     * Replaced by a new instance for every brand list delivered, and null until the first one
     * arrives.
     */
    private BrandPagerAdapter adapter;
    @BindView(R.id.tab)
    public TabLayout tabLayout;
    @BindView(R.id.pager)
    public ViewPager viewPager;

    /**
     * Static accessor used by the page listener. It throws an uninitialized-property exception
     * when no brand list has been shown yet.
     */
    public static final BrandPagerAdapter getAdapter(ModelPagerFragment fragment) {
        BrandPagerAdapter brandPagerAdapter = fragment.adapter;
        if (brandPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return brandPagerAdapter;
    }

    @Override
    public void onDataChanged(Object data) {
        showBrands((List) data);
    }

    /**
     * After the base call, a null list changes nothing. Otherwise each call swaps in a fresh
     * adapter, so the pager and tabs are rebuilt from the new list.
     */
    public void showBrands(List<Brand> data) {
        super.onDataChanged(data);
        if (data != null) {
            // The brand pages are children of this fragment, so they go with it.
            FragmentManager fragmentManager = getChildFragmentManager();
            // Each nested null check below throws an exception naming the missing field, so the
            // views must be bound before data arrives.
            if (fragmentManager != null) {
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager!!");
                BrandPagerAdapter brandPagerAdapter = new BrandPagerAdapter(fragmentManager, R.id.pager);
                this.adapter = brandPagerAdapter;
                if (brandPagerAdapter != null) {
                    brandPagerAdapter.setBrands(data);
                    ViewPager viewPager2 = this.viewPager;
                    if (viewPager2 != null) {
                        // Keeps every brand page alive, so swiping back needs no rebuild; 5 brands
                        // give a limit of 4. For zero or one brand the value is -1 or 0, which
                        // ViewPager raises to its minimum of 1.
                        viewPager2.setOffscreenPageLimit(data.size() - 1);
                        ViewPager viewPager3 = this.viewPager;
                        if (viewPager3 != null) {
                            BrandPagerAdapter pagerAdapter = this.adapter;
                            if (pagerAdapter != null) {
                                viewPager3.setAdapter(pagerAdapter);
                                ViewPager viewPager4 = this.viewPager;
                                if (viewPager4 != null) {
                                    // Jumps back to the first brand without animation each time a
                                    // list is shown.
                                    viewPager4.setCurrentItem(0, false);
                                    TabLayout tabLayout2 = this.tabLayout;
                                    if (tabLayout2 != null) {
                                        ViewPager viewPager5 = this.viewPager;
                                        if (viewPager5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                                            throw null;
                                        }
                                        // The tabs take their titles from the adapter's
                                        // getPageTitle, so each tab shows a brand name.
                                        tabLayout2.setupWithViewPager(viewPager5);
                                        TabLayout tabLayout3 = this.tabLayout;
                                        if (tabLayout3 != null) {
                                            tabLayout3.setSelectedTabIndicator(R.drawable.tabs_rounded_line_indicator);
                                            TabLayout tabLayout4 = this.tabLayout;
                                            if (tabLayout4 != null) {
                                                tabLayout4.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Reached only when getChildFragmentManager returns null.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Null while the fragment is not attached to an activity.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public String getScreenName() {
        // Screen name supplied through ShareAnalytics.ScreenInfo when onCreate tracks this screen.
        return "机型列表";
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
        return R.layout.fragment_models_pager;
    }

    @Override
    public BrandViewModel createViewModel() {
        BrandViewModel viewModel = ViewModelProviders.of(this).get(BrandViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders\n     \u2026gerViewModel::class.java)");
        return viewModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BrandViewModel) getViewModel()).loadBrands(false);
        // Null when the host activity has no action bar, in which case title and up button are
        // left unchanged.
        ActionBar actionBarOrNull = getActionBarOrNull();
        if (actionBarOrNull != null) {
            actionBarOrNull.setTitle(ResourceStrings.INSTANCE.getModelsTitle());
        }
        ActionBar actionBarOrNull2 = getActionBarOrNull();
        if (actionBarOrNull2 != null) {
            actionBarOrNull2.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state display is set in onCreate, before any view or data exists.
        setStateDisplay(new InstantLceAnimator());
        ShareAnalytics.INSTANCE.trackScreen(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_help, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when the fragment itself is destroyed, not on every view teardown, so the
        // download cache lives as long as this screen.
        DownloadManagerCache.INSTANCE.clean();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so a recreated layout never gets views from the old one.
        releaseViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Only the help item is handled here; any other item goes to the base class.
        if (item.getItemId() != R.id.action_help) {
            return super.onOptionsItemSelected(item);
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // With no host activity there is no context for the dialog, so the item is reported as
            // not handled.
            return false;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return false");
        // dialog offering to report this device's missing model
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(Integer.valueOf(R.string.dialog_text_miss_model), (String) null);
        ResourceStrings resourceStrings = ResourceStrings.INSTANCE;
        String manufacturer = DeviceUtils.getManufacturer();
        Intrinsics.checkExpressionValueIsNotNull(manufacturer, "DeviceUtils.getManufacturer()");
        String model = DeviceUtils.getModel();
        Intrinsics.checkExpressionValueIsNotNull(model, "DeviceUtils.getModel()");
        // The message names this device's manufacturer and model as the device reports them.
        dialog.message(null, resourceStrings.getMissModelTips(manufacturer, model), null);
        dialog.positiveButton(Integer.valueOf(R.string.dialog_btn_report), null, null);
        // This second call passes no text, so the button keeps its label and gains
        // ReportDialogAction as its click callback.
        dialog.positiveButton(null, null, ReportDialogAction.INSTANCE);
        dialog.show();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Fills tabLayout and viewPager from the inflated view; the listener below needs viewPager
        // set first.
        ButterKnife.bind(this, view);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // A page not yet created, or one that does not implement PageShownListener,
                    // gets no notice.
                    Fragment page = getAdapter(ModelPagerFragment.this).findFragment(position);
                    if (page != null && (page instanceof PageShownListener)) {
                        ((PageShownListener) page).onPageShown();
                    }
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }

    /**
     * Implemented by page fragments that need to react when their page becomes the selected one.
     */
    public interface PageShownListener {
        void onPageShown();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker c) {
            this();
        }

        public final ModelPagerFragment newInstance() {
            return new ModelPagerFragment();
        }
    }
}
