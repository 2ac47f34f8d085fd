/*
 * Gson-mapped, serializable daily report for a child: integer values for food, drink, moods and
 * toilet, sleep, free-text remarks and notes, plus nested list data.
 */
package com.zenmevan.icarec.beans.report;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportDataBean implements Bean, Serializable {
    @SerializedName("report_date")
    public String reportDate;
    @SerializedName("snack_food")
    public int snackFood;
    @SerializedName("milk")
    public int milk ;
    @SerializedName("remarks")
    public String remarks;

    @SerializedName("morning_mood")
    public int morningMood;
    @SerializedName("noon_mood")
    public int noonMood;
    @SerializedName("afternoon_mood")
    public int afternoonMood  ;
    @SerializedName("water")
    public int water;
    @SerializedName("pee")
    public int pee;
    /**
     * Boxed Double, so a missing sleep key leaves null, while the int fields above default to 0.
     */
    @SerializedName("sleep")
    public Double sleep;
    @SerializedName("breakfast")
    public int breakfastFood  ;
    @SerializedName("lunch")
    public int lunchFood  ;
    @SerializedName("poop")
    public int poop;
    @SerializedName("notes")
    public String notes;

    /**
     * This key is camel case, listsData, unlike the snake_case keys above, so the JSON must use
     * that exact spelling.
     */
    @SerializedName("listsData")
    public ReportListsDataBean reportListsData;
}
