/*
 * Shows the models of one brand, whose id arrives in the newInstance arguments, and loads them
 * lazily: the load starts once the view is prepared and the page is visible, and at most once
 * through lazyInitData. A brand id of 0 loads at once in onActivityCreated. onPageSelected, called
 * by the pager fragment, reloads while the list is still empty, and results from the view model
 * reach the adapter through showContent.
 */
package cn.elratix.snapmod.ui.model.list

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.elratix.snapmod.R
import cn.elratix.snapmod.db.entity.ModelWithFrame
import cn.elratix.snapmod.ui.ContainerActivity
import cn.elratix.snapmod.ui.model.ModelPagerFragment
import cn.quickits.arch.mvvm.QLceViewFragment

open class ModelListFragment : QLceViewFragment(),
    ModelPagerFragment.PagerItem {

    /**
     * Stays -1 until onActivityCreated reads the argument, and is also -1 when the fragment has no
     * arguments.
     */
    private var brandId: Long = -1L
    private var adapter: ModelListAdapter? = null
    private var isInitData = false

    private var isVisibleToUser = false
    private var isPrepareView = false

    override fun bindLayoutId(): Int {
        return R.layout.fragment_models_list
    }

    override fun createViewModel(): ModelListViewModel {
        return ViewModelProviders.of(this).get(ModelListViewModel::class.java)
    }

    fun initData() {
        (getViewModel() as ModelListViewModel).load(false, brandId)
    }

    private fun lazyInitData() {
        // setUserVisibleHint can arrive before or after the view is ready, so both it and
        // onActivityCreated call this, and whichever call finds all three flags set starts the
        // load.
        if (!isInitData && isVisibleToUser && isPrepareView) {
            initData()
            isInitData = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        brandId = arguments?.getLong(ARGS_BRAND_ID) ?: -1L
        // 在tab的时候会初始化，等待切换完成
        if (brandId == 0L) {
            initData()
        } else {
            lazyInitData()
        }
    }

    /**
     * Reloads only while the adapter has no rows, so a brand with no models queries again on each
     * selection; a null adapter compares as null and skips.
     */
    override fun onPageSelected() {
        // tab切换完成再次进行判断
        if (adapter?.itemCount == 0) {
            (getViewModel() as ModelListViewModel).load(false, brandId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here, before onActivityCreated runs lazyInitData, so a page already visible loads
        // then.
        isPrepareView = true
        adapter = ModelListAdapter(this, object : ModelListAdapter.OnItemClickListener {
            override fun onOpenClick(modelWithFrame: ModelWithFrame?) {
                modelWithFrame?.model?.run {
                    // Opens the studio with the model's id; a null row or null model does nothing.
                    ContainerActivity.launchStudio(activity, id)
                }
            }
        })
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // The cast assumes getContentView returns a SwipeRefreshLayout; pulling is disabled, so
        // loads only come from the paging logic.
        val swipeRefreshLayout = getContentView() as SwipeRefreshLayout
        swipeRefreshLayout.isEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        lazyInitData()
    }

    override fun showContent(content: Any?) {
        // The cast assumes content is the List<ModelWithFrame> the view model publishes; before
        // onViewCreated the adapter is null and the list is not kept.
        super.showContent(content as List<ModelWithFrame>?)
        adapter?.run {
            list = content
        }
    }

    companion object {

        private const val ARGS_BRAND_ID = "args_brand_id"

        fun newInstance(brandId: Long): ModelListFragment {
            val fragment = ModelListFragment()
            val args = Bundle()
            args.putLong(ARGS_BRAND_ID, brandId)
            fragment.arguments = args
            return fragment
        }
    }

}
