/*
 * Gson-mapped, serializable group holding a title and a list of plain string items read from
 * group_items.
 */
package com.zenmevan.icarec.beans.report;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckListGroup implements Bean,Serializable{

    @SerializedName("group_title")
    public String groupTitle;

    @SerializedName("group_items")
    public ArrayList<String> groupItems;
}
