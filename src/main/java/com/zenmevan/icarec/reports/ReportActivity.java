/*
 * getReports fetches the reports for the current child and the inherited date. Both callbacks set
 * the reports array and then call showReports. showReports either shows the no-data state or
 * builds a fresh pager adapter, whose pages getFragment makes from reports[pos]. A child change
 * reloads along the same path.
 */
package com.zenmevan.icarec.reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.report.ReportDataBean;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.common.PagerActivity;
import com.zenmevan.icarec.common.ServiceHelper;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.HttpUtils;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through the selected child's daily reports, one day per page, opening on the newest day.
 * The reports are cached per child and language and shown from the cache when the call fails.
 */
public class ReportActivity extends PagerActivity {

    /**
     * Null or empty means there is nothing to show. getFragment indexes into this array, so it
     * must match itemsCount while a pager adapter built from it is set.
     */
    private ReportDataBean[] reports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMainBtn();
        setCustomTitle(R.string.title_activity_report);
        // The pager must be found before getReports, because showReports uses it.
        itemsPager = (ViewPager) findViewById(R.id.vpReports);
        getReports();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void onChildChanged() {
        // Reloads for the newly selected child; the previous pages stay visible until the answer
        // arrives.
        getReports();
    }

    @Override
    protected Fragment getFragment(int pos) {
        // pos runs from 0 to itemsCount - 1, which is the length of reports.
        return ReportFragment.newInstance(pos, itemsCount, reports[pos]);
    }

    private void getReports() {
        mProgressDialog.show();

        final String childId = application.preferenceAccess.getCurrentChildID();
        String parentId = application.preferenceAccess.getProviderId();
        final String lang = application.preferenceAccess.getLang();
        HttpUtils httpUtils = retrofit.create(HttpUtils.class);

        Call<ReportDataBean[]> call = httpUtils.GetReports(childId, date, parentId, lang);
        call.enqueue(new Callback<ReportDataBean[]>() {
            @Override
            public void onResponse(Response<ReportDataBean[]> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // Only a 200 carries reports; any other answer means none.
                if (response.isSuccess() && response.code() == HttpUtils.STATUS_OK) {
                    // A 200 answer with a null body leaves reports null and the cache untouched,
                    // so the no-data state shows.
                    reports = response.body();
                    if (reports != null)
                        application.cachingPreferences.storeData(reports, ConstantStrings.PREF_CACHEREPORT, childId, lang);
                } else {
                    reports = null;
                }
                showReports();
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // fall back to cached data when offline
                reports = application.cachingPreferences.loadReports(ConstantStrings.PREF_CACHEREPORT, childId, lang);
                showReports();
            }
        });
    }

    private void showReports() {
        if (reports == null || reports.length == 0) {
            // Removing the adapter clears the pages left from a previous child or request.
            itemsPager.setAdapter(null);
            ServiceHelper.noData(true, this);
            return;
        }
        ServiceHelper.noData(false, this);

        // itemsCount is set from the new array before the adapter is created and attached.
        itemsCount = reports.length;
        itemsPagerAdapter = new ItemsPagerAdapter(getSupportFragmentManager());
        itemsPager.setAdapter(itemsPagerAdapter);
        // Opens on the newest day, not on the first page.
        movePagerToPosition(getNewestPosition(), false);
    }

    /**
     * The page of the latest report date (dd/MM/yyyy); the last page when no date can be read.
     */
    private int getNewestPosition() {
        // Starts at the last page, so the last page is returned when no date parses. Example: with
        // three reports where only the second has the latest date, the result is 1.
        int newest = reports.length - 1;
        Date newestDate = null;
        for (int i = 0; i < reports.length; i++) {
            Date reportDate = reports[i].reportDate == null ? null : GeneralUtils.stringToDate(reports[i].reportDate);
            // after is strict, so when two reports share the latest date the earlier index wins.
            if (reportDate != null && (newestDate == null || reportDate.after(newestDate))) {
                newestDate = reportDate;
                newest = i;
            }
        }
        return newest;
    }
}
