/*
 * Shows the render settings screen and gates its options on trial and purchase state. init enables
 * or disables the blur, palette and generator preferences from TrialUtils.isExpired and stored
 * SettingsUtils flags. It runs when the preferences are created and again whenever UnlockManager
 * reports a change through onChanged. Change listeners keep dependent preferences in step with a
 * toggle's new value and start or stop the screenshot service. Non-pro users get a lock menu item
 * that opens the unlock flow and is pointed out by a tap-target prompt. UnlockManager is created
 * in onActivityCreated and released in onDestroy.
 */
package cn.elratix.snapmod.ui.settings

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import cn.elratix.snapmod.R
import cn.elratix.snapmod.service.ScreenshotsAwareService
import cn.elratix.snapmod.util.DisplayText
import cn.elratix.snapmod.util.SettingsUtils
import cn.elratix.snapmod.util.TrialUtils
import cn.elratix.snapmod.util.UnlockManager
import cn.elratix.snapmod.util.billing.GooglePlayBillingManager
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

class RenderSettingsFragment : PreferenceFragmentCompat(), UnlockManager.UnlockChangeListener {

    /**
     * Created in onActivityCreated with this fragment as its listener, so the lock action does
     * nothing before then.
     */
    private var unlockManager: UnlockManager? = null
    /**
     * Set in onPrepareOptionsMenu. It stays null for pro users because menu_lock is not inflated
     * for them.
     */
    private var lockMenuItem: MenuItem? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        unlockManager = UnlockManager(activity!!, this)
        unlockManager?.onCreate()
    }

    /**
     * Callback from UnlockManager. It reapplies the enabled states so an unlock or trial change
     * shows without reopening the screen.
     */
    override fun onChanged() {
        init()

        lockMenuItem?.isVisible = !GooglePlayBillingManager.getInstance().isPro
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.let {
            it.supportActionBar?.title = DisplayText.pageNameSeniorRender()
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The lock item exists only when this check passes, which is why lockMenuItem can be null.
        if (!GooglePlayBillingManager.getInstance().isPro) {
            inflater.inflate(R.menu.menu_lock, menu)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_render, rootKey)
        init()

        findPreference<Preference>("auto_blur")?.let {
            it.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(
                    preference: Preference,
                    newValue: Any
                ): Boolean {
                    // newValue is the value about to be stored, so it is compared directly. Any
                    // value other than true counts as off.
                    findPreference<Preference>("default_blur_radius")?.isEnabled = newValue == true
                    findPreference<Preference>("auto_blur_overlay_palette")?.isEnabled = newValue == true
                    // Opacity needs both toggles on. Since only auto_blur is changing here, the
                    // stored overlay flag is read. Example: turning auto_blur on while the overlay
                    // is off enables the radius and overlay toggles but leaves opacity disabled.
                    findPreference<Preference>("auto_blur_overlay_palette_opacity")?.isEnabled = newValue == true && SettingsUtils.isAutoBlurOverlayPalette
                    return true
                }
            }
        }
        findPreference<Preference>("auto_blur_overlay_palette")?.let {
            it.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(
                    preference: Preference,
                    newValue: Any
                ): Boolean {
                    // This preference is enabled only while auto-blur is on (see init and the
                    // auto_blur listener), so opacity follows just this toggle.
                    findPreference<Preference>("auto_blur_overlay_palette_opacity")?.isEnabled = newValue == true
                    return true
                }
            }
        }
        findPreference<Preference>("auto_snap_background")?.let {
            it.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(
                    preference: Preference,
                    newValue: Any
                ): Boolean {
                    // Any value other than true stops the service; true starts it.
                    if (newValue != true) {
                        ScreenshotsAwareService.stopService(context)
                    } else {
                        ScreenshotsAwareService.startService(context)
                    }
                    return true
                }
            }
        }

        findPreference<Preference>("auto_generator_ignore_mode")?.let {
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                preference.summary = SettingsUtils.getAutoGeneratorIgnoreModeTitle(newValue.toString())
                true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the manager created in onActivityCreated.
        unlockManager?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_lock -> {
                // Opens the unlock flow; any resulting change comes back through onChanged.
                unlockManager?.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Refreshed on every menu preparation, so onChanged always toggles the current item.
        lockMenuItem = menu.findItem(R.id.action_lock)

        if (!GooglePlayBillingManager.getInstance().isPro) {
            // The 250 ms delay gives the toolbar item a view before the prompt targets it. No
            // prompt appears if the fragment has no view. It is shown each time the menu is
            // prepared while the user is not pro.
            view?.postDelayed({
                MaterialTapTargetPrompt.Builder(this@RenderSettingsFragment)
                    .setPrimaryText(DisplayText.trial())
                    .setSecondaryText(R.string.tips_click_to_update)
                    .setBackgroundColour(Color.parseColor("#4A4A4A"))
                    .setAnimationInterpolator(FastOutSlowInInterpolator())
                    .setIcon(R.drawable.ic_outline_lock_24px)
                    .setTarget(R.id.action_lock)
                    .show()
            }, 250)
        }
    }

    fun hostActivity(): Activity? {
        return activity
    }

    fun screenName(): String {
        return "高级渲染"
    }

    private fun init() {
        // Trial expiry disables the top-level toggles. The dependent preferences also need the
        // stored auto-blur flag, and opacity needs the overlay flag too. Example: trial active,
        // auto-blur on, overlay off gives radius on, overlay on, opacity off.
        val enable = !TrialUtils.isExpired
        findPreference<Preference>("auto_blur")?.isEnabled = enable
        findPreference<Preference>("auto_palette")?.isEnabled = enable
        findPreference<Preference>("auto_generator_group")?.isEnabled = enable
        val autoBlurEnable = SettingsUtils.isAutoBlur && !TrialUtils.isExpired
        findPreference<Preference>("default_blur_radius")?.isEnabled = autoBlurEnable
        findPreference<Preference>("auto_blur_overlay_palette")?.isEnabled = autoBlurEnable
        findPreference<Preference>("auto_blur_overlay_palette_opacity")?.isEnabled = autoBlurEnable && SettingsUtils.isAutoBlurOverlayPalette

        findPreference<Preference>("auto_generator_ignore_mode")?.let {
            // Read from the stored mode, unlike the change listener, which uses the incoming
            // value.
            it.summary = SettingsUtils.getAutoGeneratorIgnoreModeTitle(SettingsUtils.autoGeneratorIgnoreMode)
        }
    }

    companion object {
        fun newInstance(): RenderSettingsFragment {
            return RenderSettingsFragment()
        }
    }
}
