/*
 * Holds no state. Each of its eleven methods constructs a new API object from the two arguments on
 * every call, so repeated calls never return the same object. The factories in this package call
 * these methods and add the null check.
 */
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

  /**
   * Called by UserRepositoryFactory.provideProfileApi.
   */
  public ProfileApi provideProfileApi(ApiService apiService,
      SessionManager sessionManager) {
    return new ProfileApi(apiService, sessionManager);
  }

  /**
   * Called by LoyaltyRepositoryFactory.provideTransactionApi.
   */
  public TransactionApi provideTransactionApi(ApiService apiService,
      SessionManager sessionManager) {
    return new TransactionApi(apiService, sessionManager);
  }

  /**
   * Called by OrderRepositoryFactory.provideDeviceApi.
   */
  public DeviceApi provideDeviceApi(ApiService apiService,
      SessionManager sessionManager) {
    return new DeviceApi(apiService, sessionManager);
  }

  /**
   * Called by SessionRepositoryFactory.providePromotionApi.
   */
  public PromotionApi providePromotionApi(ApiService apiService,
      SessionManager sessionManager) {
    return new PromotionApi(apiService, sessionManager);
  }

  /**
   * Called by RewardRepositoryFactory.provideSessionApi.
   */
  public SessionApi provideSessionApi(ApiService apiService,
      SessionManager sessionManager) {
    return new SessionApi(apiService, sessionManager);
  }

  public SettingsApi provideSettingsApi(ApiService apiService,
      SessionManager sessionManager) {
    return new SettingsApi(apiService, sessionManager);
  }

  /**
   * Called by ReceiptRepositoryFactory.provideEventApi.
   */
  public EventApi provideEventApi(ApiService apiService,
      SessionManager sessionManager) {
    return new EventApi(apiService, sessionManager);
  }

  /**
   * Called by CardRepositoryFactory.provideOrderApi.
   */
  public OrderApi provideOrderApi(ApiService apiService,
      SessionManager sessionManager) {
    return new OrderApi(apiService, sessionManager);
  }

  /**
   * Called by StoreRepositoryFactory.providePointsApi.
   */
  public PointsApi providePointsApi(ApiService apiService,
      SessionManager sessionManager) {
    return new PointsApi(apiService, sessionManager);
  }

  /**
   * Called by GiftRepositoryFactory.provideCardApi.
   */
  public CardApi provideCardApi(ApiService apiService,
      SessionManager sessionManager) {
    return new CardApi(apiService, sessionManager);
  }

  /**
   * Called by OfferRepositoryFactory.provideApiHelper.
   */
  public ApiHelper provideApiHelper(ApiService apiService,
      SessionManager sessionManager) {
    return new ApiHelper(apiService, sessionManager);
  }
}
