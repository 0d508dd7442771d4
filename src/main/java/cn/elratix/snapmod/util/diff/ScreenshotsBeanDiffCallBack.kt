/*
 * Tells DiffUtil how two possibly null screenshot lists differ: a null list counts as empty, and
 * both item identity and item contents are decided by equals on the beans at the two positions.
 */
package cn.elratix.snapmod.util.diff

import androidx.recyclerview.widget.DiffUtil

import cn.elratix.snapmod.dto.ScreenshotsBean

class ScreenshotsBeanDiffCallBack(
    private val oldData: List<ScreenshotsBean>?,
    private val newData: List<ScreenshotsBean>?
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldData?.size ?: 0

    override fun getNewListSize(): Int = newData?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData?.get(oldItemPosition) == newData?.get(newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData?.get(oldItemPosition) == newData?.get(newItemPosition)
    }
}
