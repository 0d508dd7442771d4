package cn.elratix.snapmod.ui.chooser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import cn.elratix.snapmod.R
import cn.elratix.snapmod.dto.ScreenshotsDirBean

class SpinnerTitleAdapter: BaseAdapter() {

    /**
     * Every assignment refreshes, including null, which leaves the spinner empty.
     */
    var list: List<ScreenshotsDirBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A convertView is reused when given. parent is only needed when inflating a new row.
        val view = if (convertView == null) {
            val context = parent!!.context
            val layoutInflater = LayoutInflater.from(context)
            layoutInflater.inflate(R.layout.item_screenshots_title, parent, false)
        } else convertView
        view.findViewById<TextView>(R.id.title)!!.text = list?.get(position)?.name
        return view
    }

    /**
     * Returns the position, not the bean, so callers must index list themselves.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list?.size ?: 0
    }

}
