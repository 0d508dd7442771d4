/*
 * Supplies a ViewPager with one page per brand. Each page is a model list built from the brand's
 * id, its tab title is the brand name, and its item id is the brand id. Until setBrands is called
 * the count is zero, so the pager shows no pages. findFragment rebuilds the tag the base adapter
 * gives each fragment it adds, which lets callers reach a page that is already live by its
 * position.
 */
package cn.elratix.snapmod.ui.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.elratix.snapmod.db.entity.Brand;
import cn.elratix.snapmod.ui.model.list.ModelListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BrandPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must be the id of the ViewPager this adapter is attached to, because the base adapter puts
     * the container id into every fragment tag.
     */
    private final int containerId;
    private final FragmentManager fragmentManager;
    private List<Brand> brands;

    public BrandPagerAdapter(FragmentManager fm, int containerId) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        this.fragmentManager = fm;
        this.containerId = containerId;
    }

    // the tag FragmentPagerAdapter gives the fragments it adds
    private final String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ':' + id;
    }

    /**
     * Returns the page already added at this position, or null if the pager has not created it
     * yet. For example, container id 12 and brand id 7 give the tag android:switcher:12:7.
     */
    public final Fragment findFragment(int position) {
        String tag;
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager != null) {
            tag = makeFragmentName(this.containerId, getItemId(position));
        } else {
            tag = null;
        }
        return fragmentManager != null ? fragmentManager.findFragmentByTag(tag) : null;
    }

    public final void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    @Override
    public int getCount() {
        List list = this.brands;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        Brand brand;
        List list = this.brands;
        if (list != null) {
            brand = (Brand) list.get(position);
        } else {
            brand = null;
        }
        // A null brand entry yields an empty placeholder fragment instead of a model list.
        return brand != null ? ModelListFragment.Companion.newInstance(brand.getId()) : new Fragment();
    }

    /**
     * The brand id ties each page's fragment tag to its brand. With no list or a null entry the
     * result is -1, and a position outside the list throws from list.get.
     */
    @Override
    public long getItemId(int position) {
        Number id;
        List list = this.brands;
        if (list != null) {
            Brand brand = (Brand) list.get(position);
            if (brand != null) {
                id = Long.valueOf(brand.getId());
                if (id != null) {
                    return id.longValue();
                }
                return -1;
            }
        }
        id = null;
        return id != null ? id.longValue() : -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        List list = this.brands;
        if (list != null) {
            Brand brand = (Brand) list.get(position);
            if (brand != null) {
                title = brand.getName();
                return title;
            }
        }
        title = null;
        return title;
    }
}
