/*
 * Rewrites a preference's summary to the mode label for its new value, using one shared instance
 * with no state.
 */
package cn.elratix.snapmod.ui.settings;

import androidx.preference.Preference;

import cn.elratix.snapmod.catalog.Preferences;

final class SummaryUpdater implements Preference.OnPreferenceChangeListener {
   public static final SummaryUpdater INSTANCE;

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      Preferences settings = Preferences.INSTANCE;
      // newValue must be non-null here, and returning true lets the change be stored.
      preference.setSummary(settings.getModeLabel(newValue.toString()));
      return true;
   }

   static {
      INSTANCE = new SummaryUpdater();
   }
}
