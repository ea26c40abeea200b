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

  private Provider<ProfileApi> profileApiProvider;

  private Provider<TransactionApi> transactionApiProvider;

  private Provider<DeviceApi> deviceApiProvider;

  private Provider<SessionApi> sessionApiProvider;

  private Provider<PromotionApi> promotionApiProvider;

  private Provider<SettingsApi> settingsApiProvider;

  private Provider<EventApi> eventApiProvider;

  private Provider<OrderApi> orderApiProvider;

  private Provider<PointsApi> pointsApiProvider;

  private Provider<CardApi> cardApiProvider;

  private ApiModule serviceModule;

  private Provider<ApiHelper> apiHelperProvider;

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

    this.profileApiProvider = DoubleCheck.provider(
        UserRepositoryFactory.create(builder.appModule, serviceFactory,localStoreProvider)
    );

    this.transactionApiProvider = DoubleCheck.provider(
        LoyaltyRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );


    this.deviceApiProvider = DoubleCheck.provider(
        OrderRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.sessionApiProvider = DoubleCheck.provider(
        RewardRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.promotionApiProvider = DoubleCheck.provider(
        SessionRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.settingsApiProvider = DoubleCheck.provider(
        ApiRepoFactory.create(builder.appModule, serviceFactory,localStoreProvider)
    );

    this.eventApiProvider = DoubleCheck.provider(
        ReceiptRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.orderApiProvider = DoubleCheck.provider(
        CardRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.pointsApiProvider = DoubleCheck.provider(
        StoreRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.cardApiProvider = DoubleCheck.provider(
        GiftRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );

    this.apiHelperProvider = DoubleCheck.provider(
        OfferRepositoryFactory.create( builder.appModule, serviceFactory,localStoreProvider)
    );


    this.serviceModule = builder.serviceModule;
  }

  @Override
  public ProfileApi  getProfileApi() {
    return profileApiProvider.get();
  }

  @Override
  public TransactionApi getTransactionApi() {
    return transactionApiProvider.get();
  }

  @Override
  public DeviceApi getDeviceApi() {
    return deviceApiProvider.get();
  }

  @Override
  public SessionApi getSessionApi() {
    return sessionApiProvider.get();
  }

  @Override
  public PromotionApi getPromotionApi() {
    return promotionApiProvider.get();
  }

  @Override
  public SettingsApi getSettingsApi() {
    return settingsApiProvider.get();
  }

  @Override
  public EventApi getEventApi() {
    return eventApiProvider.get();
  }

  @Override
  public OrderApi getOrderApi() {
    return orderApiProvider.get();
  }

  @Override
  public PointsApi getPointsApi() {
    return pointsApiProvider.get();
  }

  @Override
  public CardApi getCardApi() {
    return cardApiProvider.get();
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
