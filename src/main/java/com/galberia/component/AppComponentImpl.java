package com.galberia.component;

import android.content.Context;
import android.content.SharedPreferences;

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
import com.galberia.di.ApiModule;
import com.galberia.di.ApiRepoFactory;
import com.galberia.di.ApiServiceFactory;
import com.galberia.di.ApplicationContextFactory;
import com.galberia.di.AuthInterceptorFactory;
import com.galberia.di.CacheModule;
import com.galberia.di.CardRepositoryFactory;
import com.galberia.di.ConfigFactory;
import com.galberia.di.ContextModule;
import com.galberia.di.GiftRepositoryFactory;
import com.galberia.di.LoggingInterceptorFactory;
import com.galberia.di.LoyaltyRepositoryFactory;
import com.galberia.di.NetworkModule;
import com.galberia.di.OfferRepositoryFactory;
import com.galberia.di.OkHttpClientFactory;
import com.galberia.di.OrderRepositoryFactory;
import com.galberia.di.PreferencesModule;
import com.galberia.di.ReceiptRepositoryFactory;
import com.galberia.di.RepositoryModule;
import com.galberia.di.RetrofitFactory;
import com.galberia.di.RewardRepositoryFactory;
import com.galberia.di.SessionRepositoryFactory;
import com.galberia.di.SharedPreferencesFactory;
import com.galberia.di.StoreRepositoryFactory;
import com.galberia.di.UserPreferencesFactory;
import com.galberia.di.UserRepositoryFactory;
import com.galberia.di.UserSessionFactory;
import com.galberia.prefs.PreferenceStore;
import com.galberia.session.SessionManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<Interceptor> okHttpProvider;

  private Provider<Context> appContextProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<PreferenceStore> preferenceStorageProvider;

  private Provider<SessionManager> localStoreProvider;

  private Provider<ProfileApi> authServiceProvider;

  private Provider<TransactionApi> cardServiceProvider;

  private Provider<DeviceApi> loyaltyServiceProvider;

  private Provider<SessionApi> menuServiceProvider;

  private Provider<PromotionApi> orderServiceProvider;

  private Provider<SettingsApi> userServiceProvider;

  private Provider<EventApi> referralServiceProvider;

  private Provider<OrderApi> rewardServiceProvider;

  private Provider<PointsApi> giftServiceProvider;

  private Provider<CardApi> inboxServiceProvider;

  private ApiModule serviceModule;

  private Provider<ApiHelper> checkinServiceProvider;

  private ApiServiceFactory serviceFactory;

  private LoggingInterceptorFactory configSource;

  private OkHttpClientFactory requestFactory;

  private Provider<Retrofit> retrofitProvider;

  private ConfigFactory apiClient;

  private AppComponentImpl(Builder builder) {

    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.appContextProvider = DoubleCheck.provider(ApplicationContextFactory.create(builder.applicationModule));

    this.configSource = LoggingInterceptorFactory.create(builder.storageModule);

    this.okHttpProvider = DoubleCheck.provider(AuthInterceptorFactory.create(builder.storageModule, appContextProvider));

    this.requestFactory = OkHttpClientFactory.create(builder.storageModule, configSource, okHttpProvider);

    this.apiClient =  ConfigFactory.create(builder.serviceModule);

    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.serviceModule, appContextProvider, requestFactory, apiClient));

    this.serviceFactory = ApiServiceFactory.create(builder.serviceModule,retrofitProvider);

    this.preferencesProvider =   DoubleCheck.provider(
        SharedPreferencesFactory.create(builder.configModule, appContextProvider)
    );

    this.preferenceStorageProvider = DoubleCheck.provider(UserPreferencesFactory.create(builder.configModule, preferencesProvider));
    this.localStoreProvider = DoubleCheck.provider(
        UserSessionFactory.create(builder.authModule, preferenceStorageProvider)
    );

    this.authServiceProvider = DoubleCheck.provider(
        UserRepositoryFactory.create(builder.appModule, serviceFactory,localStoreProvider)
    );

    this.cardServiceProvider = DoubleCheck.provider(
        LoyaltyRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );


    this.loyaltyServiceProvider = DoubleCheck.provider(
        OrderRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.menuServiceProvider = DoubleCheck.provider(
        RewardRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.orderServiceProvider = DoubleCheck.provider(
        SessionRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.userServiceProvider = DoubleCheck.provider(
        ApiRepoFactory.create(builder.appModule, serviceFactory,localStoreProvider)
    );

    this.referralServiceProvider = DoubleCheck.provider(
        ReceiptRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.rewardServiceProvider = DoubleCheck.provider(
        CardRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.giftServiceProvider = DoubleCheck.provider(
        StoreRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.inboxServiceProvider = DoubleCheck.provider(
        GiftRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.checkinServiceProvider = DoubleCheck.provider(
        OfferRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );


    this.serviceModule = builder.serviceModule;
  }

  @Override
  public ProfileApi  getAuthService() {
    return authServiceProvider.get();
  }

  @Override
  public TransactionApi getCheckinService() {
    return cardServiceProvider.get();
  }

  @Override
  public DeviceApi getCardService() {
    return loyaltyServiceProvider.get();
  }

  @Override
  public SessionApi getMenuService() {
    return menuServiceProvider.get();
  }

  @Override
  public PromotionApi getOrderService() {
    return orderServiceProvider.get();
  }

  @Override
  public SettingsApi getUserService() {
    return userServiceProvider.get();
  }

  @Override
  public EventApi getReferralService() {
    return referralServiceProvider.get();
  }

  @Override
  public OrderApi getRewardService() {
    return rewardServiceProvider.get();
  }

  @Override
  public PointsApi getLoyaltyService() {
    return giftServiceProvider.get();
  }

  @Override
  public CardApi getInboxService() {
    return inboxServiceProvider.get();
  }

  @Override
  public PreferenceStore getPreferences() {
    return preferenceStorageProvider.get();
  }

  @Override
  public SessionManager getLocalStore() {
    return localStoreProvider.get();
  }


  public static final class Builder {
    private RepositoryModule appModule;

    private NetworkModule storageModule;

    private ApiModule serviceModule;

    private ContextModule applicationModule;

    private PreferencesModule configModule;

    private CacheModule authModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new RepositoryModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ApiModule();
      }
      if (applicationModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (storageModule == null) {
        this.storageModule = new NetworkModule();
      }
      if (authModule == null) {
        this.authModule = new CacheModule();
      }
      if (configModule == null) {
        this.configModule = new PreferencesModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder applicationModule(ContextModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
