/*
 * Stores a PreferenceStore in the preferences field of a DiagnoseToolsFragment, which onClick
 * later reads.
 */
package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.prefs.PreferenceStore;

public final class DiagnoseToolsFragmentInjector {
  public static void injectPreferences(DiagnoseToolsFragment instance,
      PreferenceStore preferences) {
    instance.preferences = preferences;
  }
}
