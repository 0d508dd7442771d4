/*
 * Shows the basic settings screen from R.xml.settings_basic and lets the user pick a default
 * background colour in a colour chooser dialog. A click on the default_background_color preference
 * shows a MaterialDialog that is built lazily on first use. The chooser's callback passes the
 * chosen colour to applyColor, which sets it on that same ColorStatePreference. onCreate sets the
 * action bar title and up arrow, and onActivityCreated reports the screen to ShareAnalytics.
 */
package cn.elratix.snapmod.ui.settings;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.DialogColorChooserExtKt;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.catalog.ColorPalette;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.catalog.ShareAnalytics;
import cn.elratix.snapmod.widget.preference.ColorStatePreference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class BasicSettingsFragment extends PreferenceFragmentCompat implements ShareAnalytics.ScreenInfo {

    private HashMap viewCache;

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public String getScreenName() {
        return "基础设置";
    }

    /**
     * Kept from onCreatePreferences so the dialog callback can update it; null if the XML lacks
     * that key.
     */
    private ColorStatePreference backgroundColorPreference;

    // Color chooser dialog, created on first use
    private final Lazy<MaterialDialog> colorDialog = LazyKt.lazy(new ColorDialogInitializer());

    /**
     * Shared factory; the null argument only selects its public constructor.
     */
    public static final BasicSettingsFactory factory = new BasicSettingsFactory(null);

    /**
     * If no preference was found, the chosen colour is dropped.
     */
    private void applyColor(int color) {
        ColorStatePreference preference = this.backgroundColorPreference;
        if (preference != null) {
            preference.setColor(color);
        }

    }

    private MaterialDialog getColorDialog() {
        // The first call builds the dialog on the current activity, and later calls reuse that
        // same dialog.
        return colorDialog.getValue();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports this screen once its activity exists.
        ShareAnalytics.INSTANCE.trackScreen(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        FragmentActivity activity = this.getActivity();
        // Title and up arrow are set only for an AppCompatActivity host that has a support action
        // bar.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(ResourceStrings.INSTANCE.getBasicSettingTitle());
            }

            actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.setPreferencesFromResource(R.xml.settings_basic, rootKey);
        // The cast throws ClassCastException if the key names a different preference type.
        backgroundColorPreference = ((ColorStatePreference) this.findPreference("default_background_color"));
        Preference preference = this.backgroundColorPreference;
        if (preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    // Consumes the click. On the first click this also builds the dialog, which
                    // needs an attached activity.
                    getColorDialog().show();
                    return true;
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class BasicSettingsFactory {

        public final BasicSettingsFragment create() {
            return new BasicSettingsFragment();
        }

        private BasicSettingsFactory() {
        }

        public BasicSettingsFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Builds the colour chooser dialog the first time colorDialog is read.
     */
    class ColorDialogInitializer extends Lambda<MaterialDialog> implements Function0<MaterialDialog> {

        ColorDialogInitializer() {
            super(0);
        }

        @Override
        public final MaterialDialog invoke() {
            FragmentActivity activity = BasicSettingsFragment.this.getActivity();
            // The dialog can only be built while the fragment is attached; otherwise this throws.
            if (activity == null) {
                throw new NullPointerException();
            }

            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(Integer.valueOf(R.string.color_chooser_dialog_title), null);
            ColorSelectionListener listener = new ColorSelectionListener();
            // waitForPositiveButton is the library default (true): the colour is applied on OK.
            DialogColorChooserExtKt.colorChooser(dialog, ColorPalette.PaletteDefaults.getColors(), ColorPalette.PaletteDefaults.getSubColors(), null, true, true, true, false, listener);
            return dialog;
        }

        /**
         * Receives the dialog and the colour as untyped arguments and passes them on with their
         * proper types.
         */
        class ColorSelectionListener extends Lambda implements Function2 {

            ColorSelectionListener() {
                super(2);
            }

            @Override
            public Object invoke(Object dialog, Object color) {
                // The colour arrives boxed as a Number and is unboxed to an int.
                onColorSelected((MaterialDialog) dialog, ((Number) color).intValue());
                return Unit.INSTANCE;
            }

            public final void onColorSelected(MaterialDialog dialog, int color) {
                // Hands the colour to the outer fragment, which sets it on its preference.
                BasicSettingsFragment.this.applyColor(color);
            }
        }
    }
}
