package com.galberia.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.galberia.ResourceIds;
import com.galberia.prefs.PreferenceStore;

/**
 * Preferences Module - Provides the user SharedPreferences file and the
 * PreferenceStore built on it.
 */
public class PreferencesModule {
  /**
   * The file name comes from a string resource. MODE_PRIVATE keeps the file readable only by this
   * app.
   */
  public SharedPreferences provideSharedPreferences(Context context) {
    return context.getSharedPreferences(
        context.getString(ResourceIds.StringIds.preference_file_user), Context.MODE_PRIVATE);
  }

  public PreferenceStore provideUserPreferences(SharedPreferences sharedPreferences) {
    return new PreferenceStore(sharedPreferences);
  }
}
