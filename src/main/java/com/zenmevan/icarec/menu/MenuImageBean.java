package com.zenmevan.icarec.menu;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

/**
 * Bean to hold the parsed JSON for the URL of the food menu image
 */
public class MenuImageBean implements Bean {

    @SerializedName("menu_url")
    public String menuURL;
}
