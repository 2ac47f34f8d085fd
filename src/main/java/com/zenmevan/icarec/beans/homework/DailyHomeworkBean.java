/*
 * Gson-mapped, serializable group of homework entries for one date; each element carries its own
 * text, subject and attachments.
 */
package com.zenmevan.icarec.beans.homework;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyHomeworkBean implements Bean,Serializable{
    @SerializedName("homework_date")
    public String homeworkDate;
    @SerializedName("homework_elements")
    public ArrayList<HomeworkElementBean> homeworkElements;
}
