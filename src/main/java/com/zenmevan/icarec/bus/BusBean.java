/*
 * Gson maps the x, y, time_stamp and address fields of a JSON object onto these four strings.
 */
package com.zenmevan.icarec.bus;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

public class BusBean implements Bean {
    @SerializedName("x")
    public String X;
    @SerializedName("y")
    public String Y;
    @SerializedName("time_stamp")
    public String TimeStamp;
    @SerializedName("address")
    public String address;
}
