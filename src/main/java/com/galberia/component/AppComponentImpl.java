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
  private Provider<Interceptor> authInterceptorProvider;

  private Provider<Context> appContextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<SessionManager> sessionManagerProvider;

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

  private ApiModule apiModule;

  private Provider<ApiHelper> apiHelperProvider;

  private ApiServiceFactory apiServiceProvider;

  private LoggingInterceptorFactory loggingInterceptorProvider;

  private OkHttpClientFactory okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private ConfigFactory converterFactoryProvider;

  private AppComponentImpl(Builder builder) {

    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.appContextProvider = DoubleCheck.provider(ApplicationContextFactory.create(builder.contextModule));

    this.loggingInterceptorProvider = LoggingInterceptorFactory.create(builder.networkModule);

    this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptorFactory.create(builder.networkModule, appContextProvider));

    this.okHttpClientProvider = OkHttpClientFactory.create(builder.networkModule, loggingInterceptorProvider, authInterceptorProvider);

    this.converterFactoryProvider =  ConfigFactory.create(builder.apiModule);

    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.apiModule, appContextProvider, okHttpClientProvider, converterFactoryProvider));

    this.apiServiceProvider = ApiServiceFactory.create(builder.apiModule,retrofitProvider);

    this.sharedPreferencesProvider =   DoubleCheck.provider(
        SharedPreferencesFactory.create(builder.preferencesModule, appContextProvider)
    );

    this.preferenceStoreProvider = DoubleCheck.provider(UserPreferencesFactory.create(builder.preferencesModule, sharedPreferencesProvider));
    this.sessionManagerProvider = DoubleCheck.provider(
        UserSessionFactory.create(builder.cacheModule, preferenceStoreProvider)
    );

    this.profileApiProvider = DoubleCheck.provider(
        UserRepositoryFactory.create(builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.transactionApiProvider = DoubleCheck.provider(
        LoyaltyRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );


    this.deviceApiProvider = DoubleCheck.provider(
        OrderRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.sessionApiProvider = DoubleCheck.provider(
        RewardRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.promotionApiProvider = DoubleCheck.provider(
        SessionRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.settingsApiProvider = DoubleCheck.provider(
        ApiRepoFactory.create(builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.eventApiProvider = DoubleCheck.provider(
        ReceiptRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.orderApiProvider = DoubleCheck.provider(
        CardRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.pointsApiProvider = DoubleCheck.provider(
        StoreRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.cardApiProvider = DoubleCheck.provider(
        GiftRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );

    this.apiHelperProvider = DoubleCheck.provider(
        OfferRepositoryFactory.create( builder.repositoryModule, apiServiceProvider,sessionManagerProvider)
    );


    this.apiModule = builder.apiModule;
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
    return preferenceStoreProvider.get();
  }

  @Override
  public SessionManager getLocalStore() {
    return sessionManagerProvider.get();
  }


  public static final class Builder {
    private RepositoryModule repositoryModule;

    private NetworkModule networkModule;

    private ApiModule apiModule;

    private ContextModule contextModule;

    private PreferencesModule preferencesModule;

    private CacheModule cacheModule;

    private Builder() {
    }

    public AppComponent build() {
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
