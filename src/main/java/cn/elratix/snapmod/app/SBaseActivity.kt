/*
 * Base activity that sends the toolbar's home (up) button through back-press handling, then defers
 * to the default menu handling.
 */
package cn.elratix.snapmod.app

import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

abstract class SBaseActivity : AppCompatActivity() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
