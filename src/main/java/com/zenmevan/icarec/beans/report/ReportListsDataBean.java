package com.zenmevan.icarec.beans.report;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The lists of one daily report: check-list groups and number-list groups.
 */
public class ReportListsDataBean implements Bean, Serializable {

    @SerializedName("check_lists")
    public ArrayList<CheckListGroup> checkListGroups;

    @SerializedName("number_lists")
    public ArrayList<NumberListGroup> numberListGroups;
}
