/*
 * Gson-mapped, serializable group pairing a title with NumberListGroupItem entries, read from the
 * same keys as CheckListGroup.
 */
package com.zenmevan.icarec.beans.report;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NumberListGroup implements Bean,Serializable{

    @SerializedName("group_title")
    public String groupTitle;

    @SerializedName("group_items")
    public ArrayList<NumberListGroupItem> groupItems;
}
