/*
 * Holds one entry of a location's store_times list: day, start_time and end_time, each kept as the
 * raw JSON string, so any time parsing or comparison is done by the caller.
 */
package com.galberia.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class StoreHours extends TextHolder {

    @Expose
    @SerializedName(value = "day")
    private String day;

    @Expose
    @SerializedName(value = "start_time")
    private String startTime;

    @Expose
    @SerializedName(value = "end_time")
    private String endTime;

    public String getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
