/*
 * Shows a preference row whose widget is a swatch filled with a stored integer color. setColor
 * persists the color and calls notifyChanged only when it differs; the row is then bound again,
 * and onBindViewHolder finds the swatch and fills it with the current color. The starting color is
 * the persisted value, falling back to the XML default read by onGetDefaultValue, or white.
 */
package cn.elratix.snapmod.widget.preference

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import cn.elratix.snapmod.R

class ColorStatePreference : Preference {

    private var colorView: View? = null
    /**
     * Starts as white until onSetInitialValue loads the persisted value.
     */
    private var color: Int = Color.WHITE

    constructor(context: Context?) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        // The widget layout must contain a view with id color_state, which onBindViewHolder fills
        // with the color.
        setWidgetLayoutResource(R.layout.pref_widget_color_state)
    }

    fun setColor(color: Int) {
        if (this.color != color) {
            this.color = color
            persistInt(this.color)
            notifyChanged()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        colorView = holder?.itemView?.findViewById(R.id.color_state)
        colorView?.setBackgroundColor(color)
    }

    override fun onGetDefaultValue(array: TypedArray?, index: Int): Any {
        // Reads the XML default as an integer, with white when the attribute or array is missing.
        return array?.getInt(index, Color.WHITE) ?: return Color.WHITE
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // Because color is assigned here first, the setColor call below sees an equal value and
        // neither persists nor notifies.
        color = getPersistedInt((defaultValue ?: Color.WHITE) as Int)
        setColor(color)
    }
}
