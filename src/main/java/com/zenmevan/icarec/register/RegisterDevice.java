/*
 * Builds a RegisterBean from the device id, the stored registration id and the app version, and
 * posts it with the provider id and language through the application's Retrofit instance. The
 * isRegistered preference is the only guard. A failure or a non-success answer leaves it unset, so
 * a later register call sends again, and no error reaches the caller. Two calls made before the
 * first answer arrives both send.
 */
package com.zenmevan.icarec.register;

import android.content.Context;

import com.zenmevan.icarec.CustomApplication;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.main.RegisterBean;
import com.zenmevan.icarec.preferences.PreferenceAccess;
import com.zenmevan.icarec.utils.AppInfoUtils;
import com.zenmevan.icarec.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers this device with the center once; a success is stored so it is not sent again.
 */
public class RegisterDevice {

    private Context context;
    private PreferenceAccess preferenceAccess;

    public RegisterDevice(Context context, PreferenceAccess preferenceAccess) {
        this.context = context;
        this.preferenceAccess = preferenceAccess;
    }

    public void register() {
        // A device already marked as registered sends nothing.
        if (preferenceAccess.getIsRegistered())
            return;

        AppInfoUtils appInfoUtils = new AppInfoUtils(context);
        RegisterBean registerBean = new RegisterBean();
        registerBean.deviceId = appInfoUtils.getUniqueDeviceId();
        registerBean.deviceType = ConstantStrings.ANDROID_TYPE;
        registerBean.registrationId = preferenceAccess.getRegID();
        registerBean.appVersion = appInfoUtils.getVersionName();

        // Retrofit comes from the application, because this class has only a Context.
        HttpUtils httpUtils = ((CustomApplication) context.getApplicationContext()).retrofit.create(HttpUtils.class);
        Call<String> call = httpUtils.RegisterDevice(registerBean, preferenceAccess.getProviderId(), preferenceAccess.getLang());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                if (response.isSuccess()) {
                    // Only a successful answer marks the device as registered; the response body
                    // is ignored.
                    preferenceAccess.setIsRegistered(true);
                }
            }

            // Failures are dropped silently, and the flag stays unset so that a later register
            // call retries.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
