/*
 * Tests the term-report dialog that MainActivity shows. termReports logs in, stubs the report
 * route for child C1, builds MainActivity, calls getTermReports, then waits for the request and
 * for traffic to settle. One test reads the rows and checks that a tap starts a view intent on the
 * report URL. The other checks that an empty list shows the not-assigned toast.
 */
package com.zenmevan.icarec.evaluation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EvaluationReportFragmentTest extends AppTestBase {

    private MainActivity termReports(String json) {
        loggedIn();
        respond("getParentEvaluationReports/C1", json);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the screen's startup requests finish before getTermReports is called.
        settle();
        main.getTermReports();
        waitUntil(() -> requestsTo("getParentEvaluationReports/C1").size() > 0);
        settle();
        return main;
    }

    @Test
    public void reportsListedAndTapOpensLink() {
        MainActivity main = termReports("[{\"evaluation_report_title\":\"Term 1\",\"evaluation_report_url\":\"http://x.org/t1.pdf\",\"academic_year\":\"2023\"},"
                + "{\"evaluation_report_title\":\"Term 2\",\"evaluation_report_url\":\"http://x.org/t2.pdf\",\"academic_year\":\"2024\"}]");
        EvaluationReportFragment dialog = (EvaluationReportFragment) main.getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_TAG_EVALUATION_REPORTS");
        ListView list = (ListView) dialog.getView().findViewById(R.id.lvEvaluationReports);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second item, Term 2 from 2024.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Term 2", ((TextView) row.findViewById(R.id.tvReportTitle)).getText().toString());
        assertEquals("2024", ((TextView) row.findViewById(R.id.tvReportYear)).getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Earlier started intents were drained on the line above, so the next one read comes from
        // this tap.
        list.performItemClick(row, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://x.org/t2.pdf", opened.getDataString());
    }

    @Test
    public void emptyListShowsNotAssigned() {
        MainActivity main = termReports("[]");
        assertEquals(main.getString(R.string.evaluationReportNotAssigned), ShadowToast.getTextOfLatestToast());
    }
}
