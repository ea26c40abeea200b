package com.valsara.app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galberia.app.GalberiaApplication;
import com.galberia.store.BusinessConfig;
import com.galberia.store.StoreLocation;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The business config as the screens read it from the session. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private static void useConfig(String json) {
        GalberiaApplication app = (GalberiaApplication) RuntimeEnvironment.getApplication();
        app.getComponent().getLocalStore().setMetaData(new Gson().fromJson(json, BusinessConfig.class), json);
    }

    @Test
    public void searchRadiusFallsBackTo75WhenUnset() {
        useConfig("{\"default_map_search_radius\":0}");
        assertEquals(75.0, AppConfig.getSearchRadius(), 0.0);
        useConfig("{\"default_map_search_radius\":20}");
        assertEquals(20.0, AppConfig.getSearchRadius(), 0.0);
    }

    @Test
    public void labelsAndTextsComeFromTheMiscJson() {
        String misc1 = "{\\\"signUp\\\":[{\\\"legend\\\":{\\\"label\\\":\\\"First name\\\"},\\\"help\\\":{\\\"label\\\":\\\"As on your card\\\"}}],"
                + "\\\"rewards_program\\\":[{\\\"title\\\":\\\"Earn\\\",\\\"subtitle\\\":\\\"1 point per dollar\\\"}]}";
        useConfig("{\"misc1\":\"" + misc1 + "\",\"misc2\":\"{\\\"restaurant_feedback_email\\\":\\\"care@example.com\\\"}\"}");
        assertEquals("First name", AppConfig.getLegendLabel(0));
        assertEquals("As on your card", AppConfig.getHelpLabel(0));
        assertEquals("", AppConfig.getLegendLabel(1));
        assertEquals("1 point per dollar", AppConfig.getRewardSubtitle(0));
        assertEquals("", AppConfig.getWelcomeText());
        assertEquals("care@example.com", AppConfig.getFeedbackEmail());

        useConfig("{\"misc1\":\"not json\",\"misc2\":\"\"}");
        assertEquals(0, AppConfig.getSignUpArray().length());
        assertEquals("", AppConfig.getFeedbackEmail());
    }

    @Test
    public void locationsAreFoundByIdAndFilteredByImageEvidence() {
        useConfig("{\"locations\":[{\"location_id\":1,\"name\":\"Downtown\",\"checkin_evidenced_by\":\"Image\"},"
                + "{\"location_id\":2,\"name\":\"Airport\",\"checkin_evidenced_by\":\"barcode\"}]}");
        assertEquals("Airport", AppConfig.findLocation(2).getName());
        assertNull(AppConfig.findLocation(9));
        List<StoreLocation> imageStores = AppConfig.getImageCheckinLocations();
        assertEquals(1, imageStores.size());
        assertEquals(1, imageStores.get(0).getLocationId());
    }
}
