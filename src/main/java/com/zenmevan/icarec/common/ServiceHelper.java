/*
 * Static helpers that give the user feedback after a service call. onFailure maps a BLException
 * reason to a string resource, logs the reason and shows a long toast. noData shows or hides the
 * activity's no-data view, and when hiding it also warns if the device has no network.
 */
package com.zenmevan.icarec.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.exceptions.BLException;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.LogWrapper;

public class ServiceHelper {

    /***
     * Display toast error for response codes with a special error message
     * @param context the context
     * @param e       the error
     *
     */
    public static void onFailure(Context context, BLException e) {
        // Any reason not handled below keeps this generic service error message.
        int messageStringResource = R.string.SERVICE_ERROR;
        switch (e.reason) {
            case CONNECTION_ERROR: {
                messageStringResource = R.string.IO_EXCEPTION;
                break;
            }
            case INVALID_HOST: {
                messageStringResource = R.string.INVALID_URL;
                break;
            }
            case INVALID_LOGIN: {
                messageStringResource = R.string.INVALID_LOGIN;
                break;
            }
        }

        LogWrapper.e("ICare", "Error. Reason: " + e.reason);
        Toast.makeText(context, context.getResources().getString(messageStringResource), Toast.LENGTH_LONG).show();
    }

    public static void noData(boolean show, Activity activity) {
        // show or hide the no data view
        View noDataViewFromActivity = activity.findViewById(R.id.nodata);
        // Does nothing when the activity's layout has no view with the nodata id.
        if (noDataViewFromActivity != null) {
            if (show) {
                noDataViewFromActivity.setVisibility(View.VISIBLE);
            } else {
                // The offline warning appears only on the hide path, so an empty result while
                // offline still explains the missing data.
                if (!GeneralUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, R.string.error_workingoffline, Toast.LENGTH_SHORT).show();
                }
                noDataViewFromActivity.setVisibility(View.GONE);
            }
        }
    }
}
