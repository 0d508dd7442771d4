/*
 * Copies the pager and tab views from the inflated layout into the fragment's fields; ButterKnife
 * fails with an exception if either id is missing or has the wrong view type. unbind leaves both
 * fields set.
 */
package cn.elratix.snapmod.ui.model;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elratix.snapmod.R;

import com.google.android.material.tabs.TabLayout;

public final class ModelPagerFragment_ViewBinding implements Unbinder {
    @UiThread
    public ModelPagerFragment_ViewBinding(ModelPagerFragment target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
    }
}
