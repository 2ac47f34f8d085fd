/*
 * Checks the child grades screen for three reply codes. A 200 reply with a quizzes list fills the
 * RecyclerView and colours each grade as passing or failing. A 202 reply shows a not-found toast
 * and hides the list. A 500 reply shows a retrieval error toast. open logs in, queues the reply
 * with the given status, builds the activity, and waits for the request and pending work before
 * the tests read views.
 */
package com.zenmevan.icarec.grading;

import static org.junit.Assert.assertEquals;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmevan.icarec.AppTestBase;
import com.zenmevan.icarec.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChildGradingActivityTest extends AppTestBase {

    private ChildGradingActivity open(int code, String json) {
        loggedIn();
        respond("getParentChildAcademicReportGrades/C1", code, json);
        ChildGradingActivity a = Robolectric.buildActivity(ChildGradingActivity.class).setup().get();
        // Waits for the grades request to be recorded, then for its handling to settle, so toasts
        // and list contents are final.
        waitUntil(() -> requestsTo("getParentChildAcademicReportGrades/C1").size() > 0);
        settle();
        return a;
    }

    /**
     * Creates a fresh holder and binds the given row into it, which lets a row be checked without
     * the list laying it out.
     */
    private TextView grade(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        return (TextView) holder.itemView.findViewById(R.id.tvQuizGrade);
    }

    @Test
    public void gradesRowsColouredByPassing() {
        // Q1 scores 8 of 10 and must be coloured as passing, while Q2 scores 5 of 10 and must be
        // coloured as failing.
        ChildGradingActivity a = open(200, "{\"academic_year\":\"2023-2024\",\"quizzes\":["
                + "{\"quiz_title\":\"Q1\",\"subject_title\":\"Math \",\"quiz_grade\":\"8\",\"quiz_max_grade\":\"10\"},"
                + "{\"quiz_title\":\"Q2\",\"subject_title\":\"Art\",\"quiz_grade\":\"5\",\"quiz_max_grade\":\"10\"}]}");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvQuizzes);
        assertEquals("2023-2024", ((TextView) a.findViewById(R.id.tvAcademicYear)).getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());
        // The grade is shown as grade/max, here "8/10".
        assertEquals("8/10", grade(rv, 0).getText().toString());
        assertEquals(ContextCompat.getColor(a, R.color.colorPassingGrade), grade(rv, 0).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(a, R.color.colorFailingGrade), grade(rv, 1).getCurrentTextColor());
    }

    @Test
    public void acceptedMeansNoGrades() {
        // An accepted reply with an empty body means the child has no grades: a not-found toast
        // and a hidden list.
        ChildGradingActivity a = open(202, "{}");
        assertEquals(a.getString(R.string.grades_retrieval_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.rvQuizzes).getVisibility());
    }

    @Test
    public void errorShowsRetrieveError() {
        // A server error with an empty body must produce the generic retrieval error toast.
        ChildGradingActivity a = open(500, "");
        assertEquals(a.getString(R.string.errorretrieve), ShadowToast.getTextOfLatestToast());
    }
}
