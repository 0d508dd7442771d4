/*
 * Lets the user pick a screenshot, grouped by directory, and returns the choice to the host
 * activity. onActivityCreated asks ScreenshotsDirViewModel to load. Its list arrives in
 * onDataChanged, which stores it, fills the spinner and selects a directory, and the spinner
 * listener then submits that directory's list to the recycler adapter. Clicking an item puts the
 * ScreenshotsBean into a RESULT_OK intent under EXTRA_RESULT_SCREENSHOTS and finishes the
 * activity. Both adapters are built in onViewCreated, which runs before onActivityCreated starts
 * the load.
 */
package cn.elratix.snapmod.ui.chooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cn.elratix.snapmod.R
import cn.elratix.snapmod.catalog.ShareAnalytics
import cn.elratix.snapmod.dto.ScreenshotsBean
import cn.elratix.snapmod.dto.ScreenshotsDirBean

import app.base.MvvmFragment

class ScreenshotsChooserFragment : MvvmFragment<List<ScreenshotsDirBean>, ScreenshotsDirViewModel, View>(), ShareAnalytics.ScreenInfo {

    companion object Factory {

        fun create(): ScreenshotsChooserFragment {
            return ScreenshotsChooserFragment()
        }
    }

    override fun getScreenName(): String {
        // Fixed name reported to ShareAnalytics.trackScreen in onActivityCreated.
        return "选择截图"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_screenshots_chooser
    }

    override fun createViewModel(): ScreenshotsDirViewModel {
        return ScreenshotsDirViewModel()
    }

    @BindView(R.id.ad_view_container)
    lateinit var adViewContainer: FrameLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.spinner)
    lateinit var spinner: AppCompatSpinner

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView


    /**
     * Built in onViewCreated; each spinner selection replaces its list through submitList.
     */
    lateinit var adapter: ScreenshotsChooserAdapter

    private lateinit var spinnerAdapter: ScreenshotsDirAdapter

    /**
     * Last non-empty directory list from onDataChanged, null until data arrives; the spinner
     * listener checks it before indexing.
     */
    private var dirs: List<ScreenshotsDirBean>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ShareAnalytics.INSTANCE.trackScreen(this)
        viewModel.loadScreenshots(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        adViewContainer.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        setupToolbar(toolbar)
        actionBarOrNull?.setDisplayHomeAsUpEnabled(true)
        actionBarOrNull?.setDisplayShowTitleEnabled(false)
        actionBarOrNull?.setHomeAsUpIndicator(R.drawable.ic_outline_close_24px)
        adapter = ScreenshotsChooserAdapter(object : ScreenshotsChooserAdapter.OnItemClickListener {
            override fun onItemClick(screenshots: ScreenshotsBean) {
                // Nothing happens when the fragment is detached, since activity is then null.
                activity?.apply {
                    val data = Intent().apply {
                        putExtra("EXTRA_RESULT_SCREENSHOTS", screenshots)
                    }
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        })
        contentView.isEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        spinnerAdapter = ScreenshotsDirAdapter()
        spinner.adapter = spinnerAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Ignores selections made before data arrives and positions past the stored list,
                // such as position 3 with three directories.
                val dirs = dirs ?: return
                if (position >= dirs.size) {
                    return
                }
                val dir = dirs[position]
                adapter.submitList(dir.list)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Returns null while the fragment is detached.
     */
    fun getHostActivity(): Activity? {
        return activity
    }

    override fun releaseViews() {
    }

    override fun onDataChanged(dirs: List<ScreenshotsDirBean>?) {
        super.onDataChanged(dirs)
        // A null or empty result keeps the earlier directories and spinner state.
        if (dirs == null) {
            return
        }
        if (dirs.isEmpty()) {
            return
        }
        this.dirs = dirs
        // Falls back to the first directory when there is no "screenshots" one
        val index = dirs.indexOfFirst {
            // The match ignores case, so for Camera, Screenshots, Download the index is 1. With no
            // match, indexOfFirst gives -1, which is raised to 0.
            it.name.toLowerCase() == "screenshots"
        }.coerceAtLeast(0)
        spinnerAdapter.setDirs(dirs)
        // The recycler list is filled by the spinner listener, not here; dirs is assigned first so
        // that listener can index it.
        spinner.setSelection(index)
    }
}
