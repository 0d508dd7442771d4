/*
 * Shows the basic settings screen from the settings_basic XML and, on create, sets the action bar
 * title and up button. The "default_background_color" preference opens a color chooser dialog when
 * clicked. The picked color comes back through onColorSelection, which writes it into that
 * preference.
 */
package cn.elratix.snapmod.ui.settings

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import cn.elratix.snapmod.R
import cn.elratix.snapmod.util.ColorPalette
import cn.elratix.snapmod.util.DisplayText
import cn.elratix.snapmod.widget.preference.ColorStatePreference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser

class BasicSettingsFragment : PreferenceFragmentCompat() {

    private var defaultColorPref: ColorStatePreference? = null
    /**
     * Built lazily on the first click, so activity is read only once the fragment is attached, and
     * later clicks reuse the same dialog. The chooser also allows custom ARGB values with an alpha
     * selector.
     */
    private val colorChooserDialog by lazy {
        MaterialDialog(activity!!).title(R.string.color_chooser_dialog_title).colorChooser(
            ColorPalette.PRIMARY_COLORS,
            ColorPalette.PRIMARY_COLORS_SUB,
            allowCustomArgb = true,
            showAlphaSelector = true
        ) { _, color ->
            onColorSelection(
                color
            )
        }
    }

    /**
     * Does nothing when the preference was not found in the XML, because the field stays null
     * then.
     */
    internal fun onColorSelection(color: Int) {
        defaultColorPref?.setColorValue(color)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.let {
            it.supportActionBar?.title = DisplayText.pageNameBasicSettings()
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_basic, rootKey)
        // Must run after setPreferencesFromResource, or the lookup finds nothing and clicks never
        // open the dialog.
        defaultColorPref = findPreference("default_background_color")
        defaultColorPref?.setOnPreferenceClickListener {
            colorChooserDialog.show()
            // Returning true marks the click as handled.
            true
        }
    }

    fun hostActivity(): Activity? {
        return activity
    }

    fun screenName(): String {
        return "基础设置"
    }

    companion object {
        fun newInstance(): BasicSettingsFragment {
            return BasicSettingsFragment()
        }
    }
}
