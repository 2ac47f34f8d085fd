/*
 * Holds the center phone number parsed from the center_phone JSON field.
 */
package com.zenmevan.icarec.main;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

public class CenterPhoneBean implements Bean {
    @SerializedName("center_phone")
    public String phone;
}
