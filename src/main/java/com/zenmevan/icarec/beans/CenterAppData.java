/*
 * Gson-mapped, serializable holder for a center's link-active flag, its provided link and its
 * landline number, read from the annotated JSON keys.
 */
package com.zenmevan.icarec.beans;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CenterAppData implements Bean,Serializable{

   @SerializedName("is_link_active")
   public boolean isLinkActive;
    @SerializedName("center_provided_link")
    public String providedLink;
    @SerializedName("center_land_line")
    public String centerLandLine;


}
