package com.zenmevan.icarec.beans.report;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of a NumberListGroup: a title and its count.
 */
public class NumberListGroupItem implements Bean, Serializable {

    @SerializedName("item_title")
    public String title;

    @SerializedName("item_number")
    public int number;
}
