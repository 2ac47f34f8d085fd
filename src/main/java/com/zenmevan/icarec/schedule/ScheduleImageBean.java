package com.zenmevan.icarec.schedule;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

/**
 * Bean to hold the parsed JSON for the URL of schedule image
 */

public class ScheduleImageBean implements Bean {
    /**
     * Filled from the JSON key "schedule_url". Stays null if the key is absent.
     */
    @SerializedName("schedule_url")
    public String scheduleURL;
}
