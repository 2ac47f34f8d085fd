/*
 * Gson-mapped center and house locations; package-private fields let BusActivity, in the same
 * package, read them directly.
 */
package com.zenmevan.icarec.bus;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

public class ChildCenterHouseLocationBean implements Bean {
    @SerializedName("center_location")
     LocationBean centerLocation;
    @SerializedName("house_location")
     LocationBean houseLocation;
}
