/*
 * Package-private Gson-mapped point with a text label and boxed latitude and longitude, which stay
 * null when their keys are absent.
 */
package com.zenmevan.icarec.bus;

import com.google.gson.annotations.SerializedName;

class LocationBean {

    @SerializedName("location_text")
   public String locationText;
    @SerializedName("location_lat")
    Double latitude;
    @SerializedName("location_lng")
    Double longitude;
}
