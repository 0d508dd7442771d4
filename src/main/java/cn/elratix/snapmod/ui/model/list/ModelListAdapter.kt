/*
 * Shows ModelWithFrame rows in a RecyclerView, inflating item_model for each holder and passing
 * the fragment and click listener into every ModelListViewHolder. Attach and detach events from
 * the RecyclerView are forwarded to the holder's onAttach and onDetach.
 */
package cn.elratix.snapmod.ui.model.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.elratix.snapmod.R
import cn.elratix.snapmod.db.entity.ModelWithFrame

class ModelListAdapter(
    private var fragment: Fragment,
    var onItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<ModelListViewHolder>() {

    /**
     * Only a non-null list triggers notifyDataSetChanged; assigning null makes getItemCount report
     * 0 without notifying the RecyclerView.
     */
    var list: List<ModelWithFrame>? = null
        set(value) {
            field = value
            if (field != null) {
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ModelListViewHolder, position: Int) {
        list?.get(position)?.let {
            holder.bindData(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_model, parent, false)
        // The same listener instance is shared by every holder; changing onItemClickListener later
        // only reaches holders created afterwards.
        return ModelListViewHolder(fragment, view, onItemClickListener)
    }

    override fun onViewAttachedToWindow(holder: ModelListViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: ModelListViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }

    /**
     * The fragment implements this to open a row's model; the argument may be null.
     */
    interface OnItemClickListener {
        fun onOpenClick(modelWithFrame: ModelWithFrame?)
    }
}
