/*
 * Shows a preference row with the current integer value plus a suffix, and edits that value
 * through a dialog holding a bubble seek bar. Construction reads min, max and suffix from XML
 * attributes, inflates the seek bar once and builds one dialog that every click reuses. Each time
 * the dialog opens, the bar is moved to the stored value. The positive button passes the bar's
 * progress to setValue, which persists it and calls notifyChanged so the row is bound again with
 * new text.
 */
package cn.elratix.snapmod.widget.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import cn.elratix.snapmod.R

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView

import com.xw.repo.BubbleSeekBar

class SeekBarDialogPreference : Preference {

    /**
     * Starts at 20, the same fallback used for the default value, until onSetInitialValue loads
     * the persisted value.
     */
    private var value: Int = 20
    private lateinit var seekBarDialog: MaterialDialog
    private lateinit var seekBarView: BubbleSeekBar
    private lateinit var suffix: String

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

    @SuppressLint("InflateParams")
    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.SeekBarDialogPreference)
        val minValue = typedArray?.getInt(R.styleable.SeekBarDialogPreference_min, 0) ?: 0
        val maxValue = typedArray?.getInt(R.styleable.SeekBarDialogPreference_max, 100) ?: 100
        // A missing suffix becomes an empty string, so the bound text shows only the number.
        suffix = typedArray?.getString(R.styleable.SeekBarDialogPreference_suffix) ?: ""
        typedArray?.recycle()

        // Inflated with no parent because it becomes the dialog's custom view rather than part of
        // the row.
        val layoutView = LayoutInflater.from(context).inflate(R.layout.pref_widget_seek_bar, null, false)
        seekBarView = layoutView.findViewById(R.id.seekbar)!!
        seekBarDialog = MaterialDialog(this.context).apply {
            // The title is copied as text once here, so later title changes don't reach the
            // dialog.
            title(text = title?.toString().orEmpty())
            customView(view = layoutView)
            positiveButton(res = R.string.dialog_btn_done_label)
            positiveButton {
                setValue(seekBarView.progress)
            }
            // Runs on every show, so a bar moved and then dismissed without pressing done goes
            // back to the stored value.
            onShow {
                seekBarView.setProgress(value.toFloat())
            }
        }
        setWidgetLayoutResource(R.layout.pref_widget_seek_bar_value)
        // Configure the seek bar with the values read from the attributes
        with(seekBarView.configBuilder) {
            // Bounds default to 0 and 100 when the attributes are absent, so the bar then spans 0
            // to 100.
            min(minValue.toFloat())
            max(maxValue.toFloat())
            touchToSeek()
            showThumbText()
            build()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        val valueView = holder?.findViewById(R.id.value) as TextView
        // With value 20 and suffix % this shows 20%.
        valueView.text = "$value$suffix"
    }

    override fun onClick() {
        seekBarDialog.show()
    }

    override fun onGetDefaultValue(array: TypedArray?, index: Int): Any {
        return array?.getInt(index, 20) ?: return 20
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // The persisted value wins; with no persisted value and no XML default it is 20.
        setValue(getPersistedInt((defaultValue ?: 20) as Int))
    }

    /**
     * Persists and notifies only when the value differs, so pressing done without moving the bar
     * writes nothing.
     */
    fun setValue(value: Int) {
        if (this.value != value) {
            this.value = value
            persistInt(this.value)
            notifyChanged()
        }
    }
}
