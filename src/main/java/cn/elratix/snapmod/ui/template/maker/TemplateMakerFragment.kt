package cn.elratix.snapmod.ui.template.maker

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import cn.elratix.snapmod.R
import cn.elratix.snapmod.db.AppDatabase
import cn.elratix.snapmod.db.entity.Frame
import cn.elratix.snapmod.util.Configure
import cn.elratix.snapmod.util.TemplateRenderUtils
import cn.elratix.snapmod.widget.TemplateMakerView
import cn.quickits.arch.mvvm.base.BaseFragment

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Full-screen editor that renders the chosen frame of the default model into the maker view.
 */
class TemplateMakerFragment : BaseFragment() {
    private var frame: Frame? = null
    // The load and render started in onActivityCreated, disposed with the view.
    private var disposable: Disposable? = null
    private fun hideSystemUI() {
        // Enables sticky immersive mode.
        activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    // Shows the system bars by removing all the flags
    // except for the ones that make the content appear under the system bars.
    private fun showSystemUI() {
        activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    override fun bindLayoutId(): Int {
        return R.layout.fragment_template_maker
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The database query, frame lookup and rendering run on the io thread; only adding the
        // layer to the view runs on the main thread.
        disposable = Flowable.just(Configure.defaultModelId)
                .map {
                    AppDatabase.getInstance().model().load(it)
                }
                .map {
                    // Takes the frame whose id matches the one stored for this model; if none
                    // matches, the frame stays null.
                    var frame: Frame? = null
                    val frameId = Configure.getModelFrameId(it.model.id)
                    for (item in it.frames) {
                        if (frameId == item.id) {
                            frame = item
                            break
                        }
                    }
                    frame
                }
                .map {
                    // Stored on the io thread before rendering so the main-thread subscriber
                    // passes the same frame to addImageLayer.
                    frame = it
                    TemplateRenderUtils.renderFrame(it, null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val iv = requireView().findViewById<TemplateMakerView>(R.id.maker_view)
                    iv.addImageLayer(it, frame)
                }, {
                })


    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    /**
     * Reapplies the immersive flags each time the window regains focus, so the bars stay hidden
     * after focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    companion object {
        fun newInstance(): TemplateMakerFragment {
            return TemplateMakerFragment()
        }
    }

}
