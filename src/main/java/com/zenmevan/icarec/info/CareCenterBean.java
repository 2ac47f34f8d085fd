/*
 * Holds one care center's details, filled by Gson from the JSON keys named in SerializedName.
 * CenterInfoActivity shows every field, turns the two phone numbers into links and loads the photo
 * link with Glide.
 */
package com.zenmevan.icarec.info;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

public class CareCenterBean implements Bean{
    @SerializedName("center_description")
    public String text;
    @SerializedName("center_photo")
    public String logo;
    @SerializedName("center_email")
    public String email;

    @SerializedName("center_name")
    public String name;
    @SerializedName("center_website")
    public String url;

    @SerializedName("center_land_line")
    public String landLine;
    @SerializedName("center_mobile")
    public String mobile;

}
