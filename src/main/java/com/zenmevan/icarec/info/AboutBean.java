/*
 * Gson fills these public fields from the about JSON keys named in each SerializedName.
 * AboutActivity displays text from the first element.
 */
package com.zenmevan.icarec.info;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

public class AboutBean implements Bean{
    @SerializedName("about_icare_logo")
    public String logo;
    @SerializedName("about_icare_Description")
    public String text;

    @SerializedName("Name")
    public String name;
    @SerializedName("Website")
    public String url;
}
