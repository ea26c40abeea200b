package com.galberia.di;

import a.a.b_2;
import a.a.d_2;
import javax.a.a_2;

import com.galberia.prefs.PreferenceStore;
import com.galberia.session.SessionManager;

/**
 * Factory for the SessionManager provided by CacheModule.
 */
public final class UserSessionFactory implements b_2<SessionManager> {
    private final CacheModule cacheModule;
    private final a_2<PreferenceStore> preferenceStoreProvider;

    public UserSessionFactory(CacheModule cacheModule, a_2<PreferenceStore> preferenceStoreProvider) {
        this.cacheModule = cacheModule;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static SessionManager provideUserSession(CacheModule cacheModule, PreferenceStore preferenceStore) {
        return d_2.a(cacheModule.provideSessionStore(preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SessionManager provideUserSessionFromProvider(CacheModule cacheModule,
            a_2<PreferenceStore> preferenceStoreProvider) {
        return provideUserSession(cacheModule, preferenceStoreProvider.b());
    }

    public static UserSessionFactory create(CacheModule cacheModule, a_2<PreferenceStore> preferenceStoreProvider) {
        return new UserSessionFactory(cacheModule, preferenceStoreProvider);
    }

    public SessionManager get() {
        return provideUserSessionFromProvider(cacheModule, preferenceStoreProvider);
    }

    @Override
    public SessionManager b() {
        return get();
    }
}
