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
   ProfileApi  getAuthService();
   TransactionApi getCheckinService();
   DeviceApi getCardService();
   SessionApi getMenuService();
   PromotionApi getOrderService();
   SettingsApi getUserService();
   EventApi getReferralService();
   OrderApi getRewardService();
   PointsApi getLoyaltyService();
   CardApi getInboxService();
   // Storage
   PreferenceStore getPreferences();
   SessionManager getLocalStore();

}
