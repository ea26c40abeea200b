/*
 * On each get() it resolves a PreferenceStore from its provider, passes it to
 * CacheModule.provideSessionStore and rejects a null SessionManager with NullPointerException. The
 * PreferenceStore type is the one UserPreferencesFactory produces.
 */
package com.galberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galberia.prefs.PreferenceStore;
import com.galberia.session.SessionManager;

/**
 * Factory for the SessionManager provided by CacheModule.
 */
public final class UserSessionFactory implements Factory<SessionManager> {
    private final CacheModule cacheModule;
    /**
     * Queried only when get() or provideUserSessionFromProvider runs, never at construction.
     */
    private final Provider<PreferenceStore> preferenceStoreProvider;

    public UserSessionFactory(CacheModule cacheModule, Provider<PreferenceStore> preferenceStoreProvider) {
        this.cacheModule = cacheModule;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static SessionManager provideUserSession(CacheModule cacheModule, PreferenceStore preferenceStore) {
        return Preconditions.checkNotNull(cacheModule.provideSessionStore(preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SessionManager provideUserSessionFromProvider(CacheModule cacheModule,
            Provider<PreferenceStore> preferenceStoreProvider) {
        // The PreferenceStore is fetched at call time, so no store is created until a
        // SessionManager is first requested.
        return provideUserSession(cacheModule, preferenceStoreProvider.get());
    }

    public static UserSessionFactory create(CacheModule cacheModule, Provider<PreferenceStore> preferenceStoreProvider) {
        // Same as calling the constructor; neither argument is checked here.
        return new UserSessionFactory(cacheModule, preferenceStoreProvider);
    }

    public SessionManager get() {
        return provideUserSessionFromProvider(cacheModule, preferenceStoreProvider);
    }
}
