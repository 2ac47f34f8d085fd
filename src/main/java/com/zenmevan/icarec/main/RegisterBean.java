/*
 * Carries the device id, device type, registration id and app version, which Gson writes under the
 * snake_case names given in the annotations.
 */
package com.zenmevan.icarec.main;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

/**
 * The device registration posted to RegisterDevice.
 */
public class RegisterBean implements Bean {
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("device_type")
    public String deviceType;
    @SerializedName("registration_id")
    public String registrationId;
    @SerializedName("app_version")
    public String appVersion;
}
