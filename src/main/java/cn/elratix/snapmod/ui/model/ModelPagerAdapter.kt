/*
 * Supplies one pager page per brand in mList: each page is a ModelListFragment built from the
 * brand id, titled with the brand name and identified by that id. getFragmentByPosition finds a
 * page already added by rebuilding the FragmentPagerAdapter tag, so containerId must be the
 * pager's view id.
 */
package cn.elratix.snapmod.ui.model

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import cn.elratix.snapmod.db.entity.Brand
import cn.elratix.snapmod.ui.model.list.ModelListFragment

class ModelPagerAdapter(
    private val fm: FragmentManager,
    private val containerId: Int
) : FragmentPagerAdapter(fm) {

    /**
     * A null list gives zero pages, and each lookup then falls back to a blank Fragment, id -1 or
     * no title.
     */
    var mList: List<Brand>? = null

    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:" + viewId + ":" + id
    }

    override fun getCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    fun getFragmentByPosition(position: Int): Fragment? {
        val tag = makeFragmentName(containerId, getItemId(position))
        return fm.findFragmentByTag(tag)
    }

    override fun getItem(position: Int): Fragment {
        return if (mList != null) {
            mList!![position]?.let { ModelListFragment.newInstance(it.id) } ?: Fragment()
        } else Fragment()
    }

    /**
     * The brand id is the item id, so the fragment tag, and with it which cached page is reused,
     * follows the brand rather than the position.
     */
    override fun getItemId(position: Int): Long {
        return if (mList != null) {
            mList!![position]?.id ?: -1L
        } else -1L
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (mList != null) {
            mList!![position]?.name
        } else null
    }

}
