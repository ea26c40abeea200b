package com.galberia.di;

import com.galberia.prefs.PreferenceStore;
import com.galberia.session.SessionManager;

/**
 * Supplies the SessionManager backed by the given PreferenceStore.
 */
public class CacheModule {

    public SessionManager provideSessionStore(PreferenceStore preferenceStore) {
        // Returns a new SessionManager on each call; sharing depends on how the caller scopes it.
        return new SessionManager(preferenceStore);
    }

}
