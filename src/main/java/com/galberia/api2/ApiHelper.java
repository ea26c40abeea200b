package com.galberia.api2;

import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

/**
 * Holds the service and session store but exposes no methods yet.
 */
public class ApiHelper {

    private final ApiService apiService;
    private final SessionManager sessionStore;

    public ApiHelper(ApiService apiService, SessionManager sessionStore) {
        this.sessionStore = sessionStore;
        this.apiService = apiService;
    }

}
