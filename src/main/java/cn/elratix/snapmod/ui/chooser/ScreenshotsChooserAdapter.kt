package cn.elratix.snapmod.ui.chooser

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import cn.elratix.snapmod.R
import cn.elratix.snapmod.dto.ScreenshotsBean
import cn.elratix.snapmod.util.diff.ScreenshotsBeanDiffCallBack

class ScreenshotsChooserAdapter(val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<ScreenshotsChooserViewHolder>() {

    interface OnItemClickListener {

        fun onItemClick(screenshots: ScreenshotsBean)
    }

    /**
     * Assigning null is ignored and keeps the old list. The diff is computed against the previous
     * field, which is null on the first set. The field is replaced before dispatching, so the
     * adapter already reports the new size when the updates are applied.
     */
    var list: List<ScreenshotsBean>? = null
        set(value) {
            value?.apply {
                val diffResult =
                    DiffUtil.calculateDiff(ScreenshotsBeanDiffCallBack(field, this))
                field = this
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this@ScreenshotsChooserAdapter))
            }
        }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ScreenshotsChooserViewHolder, position: Int) {
        list?.get(position)?.apply {
            holder.bind(this)
            // Re-set on every bind, so a recycled holder reports the bean it currently shows, not
            // the one it was first bound to.
            holder.itemView.setOnClickListener {
                onItemClickListener.onItemClick(this)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScreenshotsChooserViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layoutView = layoutInflater.inflate(R.layout.item_screenshots, parent, false)
        return ScreenshotsChooserViewHolder(layoutView)
    }
}
