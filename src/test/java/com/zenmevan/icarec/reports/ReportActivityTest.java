/*
 * Drives ReportActivity under Robolectric with a canned reply to the getParentReports call for
 * child C1, then reads the pager, its ReportFragment pages and the report cache. open() signs in,
 * sets up the reply, builds the activity, waits for the request and settles before any test reads
 * the screen. Pages are picked by the day text they show, not by pager index.
 */
package com.zenmevan.icarec.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.report.ReportDataBean;
import com.zenmevan.icarec.utils.GeneralUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReportActivityTest extends AppTestBase {

    private ReportActivity open(String json) {
        loggedIn();
        respond("getParentReports/C1/", json);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // Waits until at least one getParentReports call is recorded, then settles, so the reply
        // has reached the pager before the test asserts.
        waitUntil(() -> requestsTo("getParentReports").size() > 0);
        settle();
        return activity;
    }

    private ViewPager pager(ReportActivity a) {
        return (ViewPager) a.findViewById(R.id.vpReports);
    }

    private ReportFragment page(ReportActivity a, String day) {
        // Returns the first ReportFragment with a view whose tvday text equals day, or null. The
        // instanceof test also skips null entries and other fragments.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment && f.getView() != null
                    && day.equals(((TextView) f.getView().findViewById(R.id.tvday)).getText().toString()))
                return (ReportFragment) f;
        }
        return null;
    }

    @Test
    public void pagesOpenOnNewestAndArrowsMove() {
        // Dates arrive out of order (1st, 3rd, 2nd of March). The pager keeps that order and is
        // expected to open on index 1, the newest (03/03), not on the last item.
        ReportActivity a = open("[{\"report_date\":\"01/03/2024\"},{\"report_date\":\"03/03/2024\"},{\"report_date\":\"02/03/2024\"}]");
        // The path ends with today's date from GeneralUtils, and the parentid header carries the
        // signed-in parent P1.
        assertEquals("/getParentReports/C1/" + GeneralUtils.getMMDDCurrentDate(), requestsTo("getParentReports").get(0).getPath());
        assertEquals("P1", requestsTo("getParentReports").get(0).getHeader("parentid"));
        assertEquals(3, pager(a).getAdapter().getCount());
        assertEquals(1, pager(a).getCurrentItem());
        assertEquals(3, app().cachingPreferences.loadReports("CACHE_REPORT", "C1", "en").length);

        // The right arrow on the 3rd moves to index 2, the 2nd. On that last page the right arrow
        // is hidden, and the left arrow goes back to 1.
        page(a, "Sun, 03 Mar 2024").getView().findViewById(R.id.btnright).performClick();
        assertEquals(2, pager(a).getCurrentItem());
        settle();
        ReportFragment last = page(a, "Sat, 02 Mar 2024");
        assertEquals(View.GONE, last.getView().findViewById(R.id.btnright).getVisibility());
        last.getView().findViewById(R.id.btnleft).performClick();
        assertEquals(1, pager(a).getCurrentItem());
    }

    @Test
    public void failureShowsCachedReports() {
        ReportDataBean cached = new ReportDataBean();
        cached.reportDate = "05/03/2024";
        loggedIn();
        app().cachingPreferences.storeData(new ReportDataBean[]{cached}, "CACHE_REPORT", "C1", "en");
        // The reply can't be parsed, so the single report cached beforehand is expected to show.
        // Its sleep row is hidden because the cached bean sets only reportDate, and the no-data
        // view stays hidden.
        ReportActivity a = open("not json");
        assertEquals(1, pager(a).getAdapter().getCount());
        ReportFragment f = page(a, "Tue, 05 Mar 2024");
        assertNotNull(f);
        assertEquals(View.GONE, f.fieldSleep.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void noReportsShowsNoData() {
        ReportActivity a = open("[]");
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void reportFieldsAndListsRendered() {
        // Expected mapping: morning mood 2 gives happyface, noon mood 7 gives na, breakfast 0
        // gives emptystomach, milk 1 gives milk_half and water 2 gives water_empty. Sleep 1.5
        // reads as 01 hour, 30 minutes.
        ReportActivity a = open("[{\"report_date\":\"04/03/2024\",\"morning_mood\":2,\"noon_mood\":7,"
                + "\"breakfast\":0,\"milk\":1,\"water\":2,\"pee\":3,\"poop\":1,\"sleep\":1.5,"
                + "\"remarks\":\"Calm\",\"notes\":\"Bring socks\",\"listsData\":{"
                + "\"check_lists\":[{\"group_title\":\"Activities\",\"group_items\":[\"Painting\",\"Music\"]}],"
                + "\"number_lists\":[{\"group_title\":\"Diapers\",\"group_items\":[{\"item_title\":\"Wet\",\"item_number\":4}]}]}}]");
        ReportFragment f = page(a, "Mon, 04 Mar 2024");
        assertEquals(R.drawable.happyface, shadowOf(f.imgMoodMorning.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.na, shadowOf(f.imgMoodNoon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.emptystomach, shadowOf(f.imgFoodBreakfast.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.milk_half, shadowOf(f.imgMilk.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.water_empty, shadowOf(f.imgWater.getDrawable()).getCreatedFromResId());
        assertEquals("3", f.tvPee.getText().toString());
        assertEquals("1", f.tvPoop.getText().toString());
        assertEquals("01 hour, 30 minutes", f.tvSleep.getText().toString());
        assertEquals("Calm", f.tvRemarks.getText().toString());
        assertEquals("Bring socks", f.tvNotes.getText().toString());

        // The check list group fills the first list and the number list group fills the second.
        // Lists three and four get no group and stay hidden.
        assertEquals("Activities", f.List1Title.getText().toString());
        assertEquals(2, f.List1.getAdapter().getCount());
        assertEquals("Diapers", f.List2Title.getText().toString());
        // Asks the adapter for row 0 with no view to recycle, so the row is read without the
        // ListView laying it out.
        View row = f.List2.getAdapter().getView(0, null, f.List2);
        assertEquals("Wet", ((TextView) row.findViewById(R.id.tvListItemText)).getText().toString());
        assertEquals("4", ((TextView) row.findViewById(R.id.tvListItemValue)).getText().toString());
        assertEquals(View.VISIBLE, f.List2Layout.getVisibility());
        assertEquals(View.GONE, f.List3Layout.getVisibility());
        assertEquals(View.GONE, f.List4Layout.getVisibility());
    }
}
