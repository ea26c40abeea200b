package com.galberia.di;

import com.galberia.api2.ApiHelper;
import com.galberia.api2.CardApi;
import com.galberia.api2.DeviceApi;
import com.galberia.api2.EventApi;
import com.galberia.api2.OrderApi;
import com.galberia.api2.PointsApi;
import com.galberia.api2.ProfileApi;
import com.galberia.api2.PromotionApi;
import com.galberia.api2.SessionApi;
import com.galberia.api2.SettingsApi;
import com.galberia.api2.TransactionApi;
import com.galberia.network.api.ApiService;
import com.galberia.session.SessionManager;

/**
 * Repository Module - Provides the API classes, each built from the
 * ApiService and the SessionManager.
 */
public class RepositoryModule {

  public ProfileApi provideUserRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new ProfileApi(apiService, sessionManager);
  }

  public TransactionApi provideLoyaltyRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new TransactionApi(apiService, sessionManager);
  }

  public DeviceApi provideOrderRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new DeviceApi(apiService, sessionManager);
  }

  public PromotionApi provideSessionRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new PromotionApi(apiService, sessionManager);
  }

  public SessionApi provideRewardRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new SessionApi(apiService, sessionManager);
  }

  public SettingsApi provideProfileRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new SettingsApi(apiService, sessionManager);
  }

  public EventApi provideReceiptRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new EventApi(apiService, sessionManager);
  }

  public OrderApi provideCardRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new OrderApi(apiService, sessionManager);
  }

  public PointsApi provideStoreRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new PointsApi(apiService, sessionManager);
  }

  public CardApi provideGiftRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new CardApi(apiService, sessionManager);
  }

  public ApiHelper provideOfferRepository(ApiService apiService,
      SessionManager sessionManager) {
    return new ApiHelper(apiService, sessionManager);
  }
}
