/*
 * Shows the model list for custom models by reusing ModelListFragment, titled with the
 * custom-model page name and showing an up arrow. Its add action opens the add-model screen, and
 * any result of RESULT_OK reloads the list through initData.
 */
package cn.elratix.snapmod.ui.custom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import cn.elratix.snapmod.R
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity
import cn.elratix.snapmod.ui.model.list.ModelListFragment
import cn.elratix.snapmod.util.DisplayText

class CustomModelFragment : ModelListFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        supportActionBar?.title = DisplayText.pageCustomModel()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The requestCode is not checked, so any returning screen that reports RESULT_OK reloads
        // the list. AddCustomModelFragment.finishForResult reports it after both a save and a
        // delete.
        if (resultCode == Activity.RESULT_OK) {
            initData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_add, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                ContainerWithAppbarActivity.launchCustomModelAdd(
                        context, this)
                // Returning true marks the add item as handled, so the superclass never sees it.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val ARGS_BRAND_ID = "args_brand_id"

        fun newInstance(): CustomModelFragment {
            val fragment = CustomModelFragment()
            val args = Bundle()
            // The only argument set is ARGS_BRAND_ID with the value 0L.
            args.putLong(ARGS_BRAND_ID, 0L)
            fragment.arguments = args
            return fragment
        }
    }
}
