/*
 * Static accessors over the business configuration that the application's local store holds. Each
 * call fetches the config again through getConfig, so nothing is cached here. Plain fields are
 * read directly. The signup, rewards and earn-info sections are parsed on every call from JSON
 * strings in misc1, and the feedback email from misc2. The JSON readers catch parse errors and
 * fall back to an empty string or to an empty or null array instead of throwing.
 */
package com.valsara.app.helper;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.view.fragment.location.LocationClusterItem;
import com.galberia.store.BusinessConfig;
import com.galberia.store.StoreLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    /**
     * Returns whatever metadata the local store holds at call time, so every accessor below sees
     * later store updates on its next call.
     */
    public static BusinessConfig getConfig() {
        return PizzaFactoryApplication.getInstance().getComponent().getLocalStore().getMetaData();
    }

    /**
     * A radius of zero or below counts as unset and yields 75.0; for example 0 gives 75.0 and 20
     * gives 20.
     */
    public static double getSearchRadius() {
        return getConfig().getDefaultMapSearchRadius() > 0 ? getConfig().getDefaultMapSearchRadius() : 75.0;
    }

    /**
     * Keeps, in config order, the locations whose check-in evidence is "image" compared ignoring
     * case; each call builds a new list.
     */
    public static List<StoreLocation> getImageCheckinLocations() {
        List<StoreLocation> list = new ArrayList<>();
        for (StoreLocation item : getConfig().getLocations()) {
            if (item.getCheckinEvidencedBy().equalsIgnoreCase("image")) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Parses misc2 as a JSON object and reads restaurant_feedback_email; any exception, whether a
     * parse error, a missing key or a null config, is printed and leaves the result as "".
     */
    public static String getFeedbackEmail() {
        String email = "";
        try {
            JSONObject object = new JSONObject(getConfig().getMisc2());
            email = object.getString("restaurant_feedback_email");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return email;
    }

    /**
     * Linear scan that returns the first location with a matching id, or null when none matches.
     */
    public static StoreLocation findLocation(int locationId) {
        for (StoreLocation item : getConfig().getLocations()) {
            if (item.getLocationId() == locationId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Wraps each configured location in one cluster item, keeping the config's order.
     */
    public static List<LocationClusterItem> getLocationItems() {
        List<LocationClusterItem> clusterItems = new ArrayList<>();
        // Copies the config's location list before iterating, so the loop walks a snapshot of it.
        List<StoreLocation> locations = new ArrayList<>(AppConfig.getConfig().getLocations());
        for (StoreLocation location : locations) {
            clusterItems.add(new LocationClusterItem(location));
        }
        return clusterItems;
    }

    /**
     * Reads the signUp array from the misc1 JSON; a null config or a parse failure gives an empty
     * array, never null.
     */
    public static JSONArray getSignUpArray() {
        JSONArray jsonArray = new JSONArray();
        try {
            if (AppConfig.getConfig() != null) {
                JSONObject jsonObject = new JSONObject(AppConfig.getConfig().getMisc1());
                jsonArray = jsonObject.getJSONArray("signUp");
            }
            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;

    }

    /**
     * Reads signUp[position].legend.label, so position 1 reads the second entry's legend label; an
     * index out of range or a missing object or key gives "".
     */
    public static String getLegendLabel(int position) {
        String label = "";
        try {
            JSONObject jsonObject = getSignUpArray().getJSONObject(position).getJSONObject("legend");
            label = jsonObject.getString("label");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Same lookup as getLegendLabel, but under the help object.
     */
    public static String getHelpLabel(int position) {
        String label = "";
        try {
            JSONObject jsonObject = getSignUpArray().getJSONObject(position).getJSONObject("help");
            label = jsonObject.getString("label");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Unlike getSignUpArray, returns null rather than an empty array when misc1 cannot be parsed
     * or has no rewards_program array.
     */
    public static JSONArray getRewardsProgramArray() {
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(AppConfig.getConfig().getMisc1());
            jsonArray = jsonObject.getJSONArray("rewards_program");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Reads welcome_text from misc1; any exception yields "".
     */
    public static String getWelcomeText() {
        String welcomeText = "";
        try {
            JSONObject jsonObject = new JSONObject(AppConfig.getConfig().getMisc1());
            welcomeText = jsonObject.getString("welcome_text");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return welcomeText;
    }

    /**
     * Returns null when misc1 cannot be parsed or has no earn_info array.
     */
    public static JSONArray getEarnInfoArray() {
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(AppConfig.getConfig().getMisc1());
            jsonArray = jsonObject.getJSONArray("earn_info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Reads the first earn_info entry under the key earn_info_title, not the title key that
     * getHeaderTitle reads at each position.
     */
    public static String getEarnInfoTitle() {
        String title = "";
        try {
            JSONArray jsonArray = getEarnInfoArray();
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            title = jsonObject.getString("earn_info_title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Reads title from the rewards_program entry at position; an out-of-range index or a missing
     * key gives "".
     */
    public static String getRewardTitle(int position) {
        String title = "";
        try {
            JSONArray jsonArray = getRewardsProgramArray();
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Same lookup as getRewardTitle, reading subtitle.
     */
    public static String getRewardSubtitle(int position) {
        String subtitle = "";
        try {
            JSONArray jsonArray = getRewardsProgramArray();
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            subtitle = jsonObject.getString("subtitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subtitle;
    }

    /**
     * Same lookup as getRewardTitle, reading instruction.
     */
    public static String getRewardInstruction(int position) {
        String instruction = "";
        try {
            JSONArray jsonArray = getRewardsProgramArray();
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            instruction = jsonObject.getString("instruction");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return instruction;
    }

    /**
     * Reads title from the earn_info entry at position; position 0 is the same entry that
     * getEarnInfoTitle uses.
     */
    public static String getHeaderTitle(int position) {
        String title = "";
        try {
            JSONArray jsonArray = getEarnInfoArray();
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Reads subtitle from the earn_info entry at position; an out-of-range index or a missing key
     * gives "".
     */
    public static String getSubtitle(int position) {
        String subtitle = "";
        try {
            JSONArray jsonArray = getEarnInfoArray();
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            subtitle = jsonObject.getString("subtitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subtitle;
    }
}
