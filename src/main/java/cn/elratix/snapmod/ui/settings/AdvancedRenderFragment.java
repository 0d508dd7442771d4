/*
 * Shows the advanced render preference screen from R.xml.settings_render and keeps dependent
 * options enabled or disabled to match the user's choices, the usage limit and premium status.
 * updateEnabledStates sets every state from stored settings when the preferences are built and
 * again after an unlock. The change listeners react to a toggle before its new value is saved, so
 * they read that value from newValue. An UnlockDialogManager is registered once the activity
 * exists and unregistered in onDestroy, and its unlock callback refreshes the states and hides the
 * lock menu item. Non-premium users get a lock menu item and a delayed tap-target prompt pointing
 * at it.
 */
package cn.elratix.snapmod.ui.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.catalog.Preferences;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.catalog.ShareAnalytics;
import cn.elratix.snapmod.catalog.UnlockDialogManager;
import cn.elratix.snapmod.catalog.UsageLimiter;
import cn.elratix.snapmod.catalog.premium.PremiumChecker;
import cn.elratix.snapmod.service.ScreenshotsAwareService;

import kotlin.jvm.internal.DefaultConstructorMarker;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.HashMap;
import java.util.Objects;

@SuppressLint({"SetTextI18n"})
public final class AdvancedRenderFragment extends PreferenceFragmentCompat implements ShareAnalytics.ScreenInfo, UnlockDialogManager.UnlockListener {

    private HashMap viewCache;

    // Returns null while the fragment is not attached to an activity.
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public String getScreenName() {
        // Fixed screen name supplied through the ShareAnalytics.ScreenInfo contract.
        return "高级渲染";
    }

    // Bound to the host activity and replaced in onActivityCreated; it is null before then, so
    // each use checks for null.
    private UnlockDialogManager presenter;
    // Captured in onPrepareOptionsMenu so onUnlocked can hide it; it stays null for premium users
    // because the lock menu is never inflated for them.
    private MenuItem lockMenuItem;

    // Shared factory; the null argument only selects its public constructor.
    public static final AdvancedRenderFactory factory = new AdvancedRenderFactory(null);

    // Recomputes enabled states and the ignore-mode summary from stored settings rather than
    // pending changes, which suits first setup and refreshes after an unlock. When UsageLimiter
    // reports exhausted, every option below is disabled; otherwise the blur options follow
    // auto_blur. Each findPreference result is null-checked, so a key absent from the XML only
    // skips that step.
    private final void updateEnabledStates() {
        boolean autoGenerationDisabled = UsageLimiter.INSTANCE.isExhausted();
        boolean autoGenerationEnabled = !autoGenerationDisabled;
        Preference autoBlur = findPreference("auto_blur");
        if (autoBlur != null) {
            autoBlur.setEnabled(autoGenerationEnabled);
        }
        Preference autoPalette = findPreference("auto_palette");
        if (autoPalette != null) {
            autoPalette.setEnabled(autoGenerationEnabled);
        }
        Preference generatorGroup = findPreference("auto_generator_group");
        if (generatorGroup != null) {
            generatorGroup.setEnabled(autoGenerationEnabled);
        }
        // Blur options only apply while auto blur is on and auto generation is available
        boolean blurEnabled = Preferences.INSTANCE.isAutoBlur() && !UsageLimiter.INSTANCE.isExhausted();
        Preference blurRadius = findPreference("default_blur_radius");
        if (blurRadius != null) {
            blurRadius.setEnabled(blurEnabled);
        }
        Preference overlayPalette = findPreference("auto_blur_overlay_palette");
        if (overlayPalette != null) {
            overlayPalette.setEnabled(blurEnabled);
        }
        Preference overlayOpacity = findPreference("auto_blur_overlay_palette_opacity");
        if (overlayOpacity != null) {
            // Opacity needs a second condition: with auto blur on but the overlay palette off, the
            // radius and overlay palette are enabled while opacity stays disabled.
            overlayOpacity.setEnabled(blurEnabled && Preferences.INSTANCE.isAutoBlurOverlayPalette());
        }
        Preference ignoreMode = findPreference("auto_generator_ignore_mode");
        if (ignoreMode != null) {
            Preferences settings = Preferences.INSTANCE;
            String mode = settings.getAutoGeneratorIgnoreMode();
            // A null stored mode is passed as an empty string, so getModeLabel always receives a
            // non-null key.
            ignoreMode.setSummary(settings.getModeLabel(mode == null ? "" : mode));
        }
    }

    @Override
    public void onUnlocked() {
        updateEnabledStates();
        MenuItem item = this.lockMenuItem;
        if (item != null) {
            item.setVisible(!PremiumChecker.Companion.getInstance().isPremium());
        }
    }

    // Called from onDestroyView; does nothing if the cache was never created.
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The manager is built on the activity, so a detached fragment fails fast with
        // NullPointerException.
        if (activity == null) {
            throw new NullPointerException();
        }
        // Started here and released in onDestroy. A view made again starts a new manager, so the
        // earlier one is released first.
        if (presenter != null) {
            presenter.unregister();
        }
        presenter = new UnlockDialogManager(activity, this);
        if (presenter != null) {
            presenter.register();
        }
        // Reports this screen each time its activity is created.
        ShareAnalytics.INSTANCE.trackScreen(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called, which add and
        // track the lock item.
        setHasOptionsMenu(true);
        FragmentActivity activity = getActivity();
        // Title and up arrow are set only for an AppCompatActivity host that has a support action
        // bar; other hosts are left untouched.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(ResourceStrings.INSTANCE.getSeniorRenderTitle());
            }
            actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first, because every findPreference below, including those in
        // updateEnabledStates, returns null until the hierarchy exists.
        setPreferencesFromResource(R.xml.settings_render, rootKey);
        updateEnabledStates();
        Preference autoBlur = findPreference("auto_blur");
        if (autoBlur != null) {
            // Uses newValue for auto_blur, since the stored value is not yet updated, but reads
            // the stored overlay palette flag for opacity. Returning true lets the change be
            // saved.
            autoBlur.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Comparing with Boolean.TRUE treats a null or non-Boolean value as off.
                    boolean enabled = Objects.equals(newValue, Boolean.TRUE);
                    Preference blurRadius = findPreference("default_blur_radius");
                    if (blurRadius != null) {
                        blurRadius.setEnabled(enabled);
                    }
                    Preference overlayPalette = findPreference("auto_blur_overlay_palette");
                    if (overlayPalette != null) {
                        overlayPalette.setEnabled(enabled);
                    }
                    Preference overlayOpacity = findPreference("auto_blur_overlay_palette_opacity");
                    if (overlayOpacity != null) {
                        overlayOpacity.setEnabled(enabled && Preferences.INSTANCE.isAutoBlurOverlayPalette());
                    }
                    return true;
                }
            });
        }
        Preference overlayPalette = findPreference("auto_blur_overlay_palette");
        if (overlayPalette != null) {
            overlayPalette.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    Preference overlayOpacity = findPreference("auto_blur_overlay_palette_opacity");
                    if (overlayOpacity != null) {
                        // Only the new overlay palette value decides here; auto_blur is not
                        // consulted.
                        overlayOpacity.setEnabled(Objects.equals(newValue, Boolean.TRUE));
                    }
                    return true;
                }
            });
        }
        Preference snapBackground = findPreference("auto_snap_background");
        if (snapBackground != null) {
            snapBackground.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Turning auto_snap_background on starts ScreenshotsAwareService, and any
                    // other value stops it, using the fragment's current context.
                    if (!Objects.equals(newValue, Boolean.TRUE)) {
                        ScreenshotsAwareService.companion.stop(getContext());
                    } else {
                        ScreenshotsAwareService.companion.start(getContext());
                    }
                    return true;
                }
            });
        }
        Preference ignoreMode = findPreference("auto_generator_ignore_mode");
        if (ignoreMode != null) {
            // The shared SummaryUpdater rewrites this summary from each new value, matching the
            // label updateEnabledStates sets at startup.
            ignoreMode.setOnPreferenceChangeListener(SummaryUpdater.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in onActivityCreated.
        UnlockDialogManager manager = presenter;
        if (manager != null) {
            manager.unregister();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the lock item is handled here. It opens the unlock dialog and counts as handled
        // even when no manager exists yet.
        if (item.getItemId() != R.id.action_lock) {
            return super.onOptionsItemSelected(item);
        }
        UnlockDialogManager manager = presenter;
        if (manager != null) {
            manager.showUnlockDialog();
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when menu_lock was not inflated, which is the case for premium
        // users.
        lockMenuItem = menu.findItem(R.id.action_lock);
        // Checked on every menu preparation, so each time the menu is prepared for a non-premium
        // user, another prompt is scheduled.
        if (!PremiumChecker.Companion.getInstance().isPremium()) {
            View view = getView();
            if (view != null) {
                // Points the user at the lock menu item
                view.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MaterialTapTargetPrompt.Builder prompt = new MaterialTapTargetPrompt.Builder(AdvancedRenderFragment.this);
                        prompt.setPrimaryText(ResourceStrings.INSTANCE.getTrialTip());
                        prompt.setSecondaryText(R.string.tips_click_to_update);
                        prompt.setBackgroundColour(Color.parseColor("#4A4A4A"));
                        prompt.setAnimationInterpolator(new FastOutSlowInInterpolator());
                        prompt.setIcon(R.drawable.ic_outline_lock_24px);
                        // Targets the same R.id.action_lock that onCreateOptionsMenu inflates.
                        prompt.setTarget(R.id.action_lock);
                        prompt.show();
                    }
                }, 250L);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Premium users get no lock item, so lockMenuItem stays null for them.
        if (!PremiumChecker.Companion.getInstance().isPremium()) {
            inflater.inflate(R.menu.menu_lock, menu);
        }
    }

    // Only creates fresh fragment instances and holds no state.
    public static final class AdvancedRenderFactory {

        public final AdvancedRenderFragment create() {
            return new AdvancedRenderFragment();
        }

        private AdvancedRenderFactory() {
            super();
        }

        /**
         * The marker argument is ignored; this only reaches the private constructor.
         */
        public AdvancedRenderFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
