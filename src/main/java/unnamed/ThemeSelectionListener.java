/*
 * Reacts to spinner selections on a SettingsScreen, with kind choosing the behaviour. Kind 0
 * treats payload as an ArrayList of subtitle language strings and stores the picked one in
 * AppSettings. Any other kind treats payload as a ThemeManager, stores the theme name picked from
 * ThemeManager.themeNames and moves eleven color spinners to the presets matching that theme's
 * palette. Both paths do nothing while the screen's suppressListeners flag is set, and write only
 * when the choice differs from the stored value. indexOfIgnoreCase maps each palette color to a
 * spinner position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ThemeSelectionListener implements AdapterView.OnItemSelectedListener {
   public final int kind;
   public final SettingsScreen owner;
   public final Object payload;

   public ThemeSelectionListener(SettingsScreen owner, Object payload, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   private final void onAdapterBound(AdapterView view) {
   }

   private final void onAdapterUnbound(AdapterView view) {
   }

   // Index of the preset whose hex color matches ignoring case, or 0 when none does.
   public static final int indexOfIgnoreCase(String name, List presets) {
      Iterator iterator = presets.iterator();
      int i = 0;
      int index = 0;

      while (true) {
         if (!iterator.hasNext()) {
            // Reaching the end means no match. The -1 is then replaced by i, which stays 0. With
            // presets #FFFFFF and #00B0FF, "#00b0ff" gives 1 and "#123456" gives 0.
            index = -1;
            break;
         }

         // A null color never matches and yields 0. A preset with a null hex throws
         // NullPointerException.
         if (((ColorPreset)iterator.next()).hex.equalsIgnoreCase(name)) {
            break;
         }

         // index counts the presets passed before the match, so a hit on the first preset returns
         // 0, the same value as no match at all.
         ++index;
      }

      if (index < 0) {
         index = i;
      }

      return index;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      switch (this.kind) {
         case 0:
            SettingsScreen screen = this.owner;
            if (screen.suppressListeners) {
               return;
            }

            String selected = (String)((ArrayList)this.payload).get(position);
            AppSettings settings = screen.settingsStore;
            // Skipping unchanged values keeps a re-selection of the current language from
            // rewriting prefs and firing onValuesChanged.
            if (!StringUtils.areEqual(selected, settings.getSubtitleLanguage())) {
               settings.prefs.edit().putString(settings.keySubtitlePreferredLanguage, selected).apply();
               // Selecting the empty string also switches subtitleActive off, in a second,
               // separate edit after the language write.
               if (selected.length() == 0) {
                  settings.prefs.edit().putBoolean(settings.keySubtitleActive, false).apply();
               }

               screen.onValuesChanged.invoke();
            }

            return;
         default:
            screen = this.owner;
            if (screen.suppressListeners) {
               return;
            }

            // Here position indexes the static ThemeManager.themeNames list; payload is the
            // ThemeManager whose prefs receive the name.
            selected = (String)ThemeManager.themeNames.get(position);
            ThemeManager themes = (ThemeManager)this.payload;
            if (!StringUtils.areEqual(selected, themes.getThemeName())) {
               themes.prefs.edit().putString(themes.themeKey, selected).apply();
               ThemePalette palette = ThemeManager.getPalette(selected);
               List presets = screen.settingsStore.colorPresets;
               // Raised before the eleven setSelection calls so this listener, and any other that
               // checks the flag, ignores those programmatic changes; nothing in this class lowers
               // it again.
               screen.suppressListeners = true;
               SettingsBinding binding = screen.binding;
               binding.colorGroupsSpinner.setSelection(indexOfIgnoreCase(palette.groups, presets));
               binding.colorChannelsSpinner.setSelection(indexOfIgnoreCase(palette.channels, presets));
               binding.colorProgressBarSpinner.setSelection(indexOfIgnoreCase(palette.progressBar, presets));
               binding.colorChannelEpgTitleSpinner.setSelection(indexOfIgnoreCase(palette.channelEpgTitle, presets));
               binding.colorChannelEpgTimeSpinner.setSelection(indexOfIgnoreCase(palette.channelEpgTime, presets));
               binding.colorEpgSpinner.setSelection(indexOfIgnoreCase(palette.epg, presets));
               binding.colorEpgTimeSpinner.setSelection(indexOfIgnoreCase(palette.epgTime, presets));
               binding.colorDetailsSpinner.setSelection(indexOfIgnoreCase(palette.details, presets));
               binding.colorOverlayChannelSpinner.setSelection(indexOfIgnoreCase(palette.overlayChannel, presets));
               binding.colorOverlayProgramSpinner.setSelection(indexOfIgnoreCase(palette.overlayProgram, presets));
               binding.colorOverlayTimeSpinner.setSelection(indexOfIgnoreCase(palette.overlayTime, presets));
               // A DelayedTask for the screen with code 20 is posted to mainHandler to run 300 ms
               // after the spinners are moved.
               screen.mainHandler.postDelayed(new DelayedTask(screen, 20), 300L);
            }

            return;
      }
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      // Clearing a selection does nothing for every kind.
      switch (this.kind) {
         default:
      }
   }
}
