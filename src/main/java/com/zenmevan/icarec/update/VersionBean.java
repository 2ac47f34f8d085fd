/*
 * Gson-mapped update info; each field's JSON key differs from its Java name, and Serializable lets
 * the bean travel whole.
 */
package com.zenmevan.icarec.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionBean implements Serializable {

  @SerializedName("whatsnew")
  public String newFeatures;

  @SerializedName("version")
  public String appVersion;

  @SerializedName("minimumOSversion")
  public String minSDK;

  @SerializedName("shouldUpdate")
  public boolean shouldUpdate;
}
