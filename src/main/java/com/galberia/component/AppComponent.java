package com.galberia.component;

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
import com.galberia.prefs.PreferenceStore;
import com.galberia.session.SessionManager;

public interface AppComponent {
   ProfileApi  getProfileApi();
   TransactionApi getTransactionApi();
   DeviceApi getDeviceApi();
   SessionApi getSessionApi();
   PromotionApi getPromotionApi();
   SettingsApi getSettingsApi();
   EventApi getEventApi();
   OrderApi getOrderApi();
   PointsApi getPointsApi();
   CardApi getCardApi();
   // Storage
   PreferenceStore getPreferences();
   SessionManager getLocalStore();

}
