/*
 * Shows the quiz grades and academic year of the child currently selected in preferences. onCreate
 * starts an asynchronous request and prepares the list view. The Retrofit callback stores the
 * result in gradingData and then calls renderQuizzesData, which either hides the list or passes
 * the quizzes to a single adapter that is reused. Switching child through onChildChanged runs the
 * same fetch again.
 */
package com.zenmevan.icarec.grading;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;
import com.zenmevan.icarec.beans.grades.ChildAcademicReportGradingBean;
import com.zenmevan.icarec.utils.HttpUtils;

import retrofit2.Callback;
import retrofit2.Response;

public class ChildGradingActivity extends TopBarActivity {

    /**
     * Holds the result of the last response. It is set to null whenever a response carries no
     * usable grades, so rendering can tell "nothing to show" from real data.
     */
    private ChildAcademicReportGradingBean gradingData;

    private ChildGradeAdapter gradingAdapter;

    private RecyclerView rvQuizzes;
    private TextView tvAcademicYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMainBtn();
        // Rendering happens only inside the response callback, and it relies on rvQuizzes and
        // tvAcademicYear being assigned by the lines below.
        getChildGrades();
        setCustomTitle(R.string.title_activity_grades);
        initializeRecyclerView();
        tvAcademicYear = (TextView) findViewById(R.id.tvAcademicYear);
    }

    @Override
    protected void onChildChanged() {
        getChildGrades();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_grades);
    }

    private void getChildGrades() {
        // Both callback paths dismiss the dialog, each guarded by isShowing.
        mProgressDialog.show();

        String providerId = application.preferenceAccess.getProviderId();
        String childId = application.preferenceAccess.getCurrentChildID();
        HttpUtils utils = retrofit.create(HttpUtils.class);

        utils.getChildQuizzes(childId, providerId).enqueue(new Callback<ChildAcademicReportGradingBean>() {
            @Override
            public void onResponse(Response<ChildAcademicReportGradingBean> response) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // DATA RETRIEVAL HANDLING
                int responseCode = response.code();

                // isSuccess covers every 2xx code. A 200 takes the body, and a 202 is treated as
                // "no grades found" and clears the data. Any other 2xx code leaves gradingData as
                // the previous load set it.
                if (response.isSuccess()) {
                    if (responseCode == HttpUtils.STATUS_OK) {
                        gradingData = response.body();
                    } else if (responseCode == HttpUtils.STATUS_ACCEPTED) {
                        gradingData = null;
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.grades_retrieval_not_found),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    gradingData = null;
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.errorretrieve),
                            Toast.LENGTH_SHORT).show();
                }
                // This runs for every response, so after an error or a 202 the quizzes and year of
                // the previously shown child are cleared.
                renderQuizzesData();
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.errorretrieve),
                        Toast.LENGTH_LONG).show();
                gradingData = null;
            }
        });
    }

    private void initializeRecyclerView() {

        rvQuizzes = (RecyclerView) findViewById(R.id.rvQuizzes);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it can skip measuring itself on updates.
        rvQuizzes.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvQuizzes.setLayoutManager(layoutManager);
    }

    private void renderQuizzesData() {

        // A missing body or missing quiz list hides the RecyclerView and blanks the year, instead
        // of showing an empty list.
        if (gradingData == null || gradingData.quizzes == null) {
            tvAcademicYear.setText("");
            rvQuizzes.setVisibility(View.GONE);
        } else {
            rvQuizzes.setVisibility(View.VISIBLE);
            tvAcademicYear.setText(gradingData.academicYear == null ? "" : gradingData.academicYear);

            // The adapter is built on the first successful load and reused afterwards, for example
            // after a child switch. Later loads only replace its list.
            if (gradingAdapter == null) {
                gradingAdapter = new ChildGradeAdapter(this, gradingData.quizzes);
                rvQuizzes.setAdapter(gradingAdapter);
            } else {
                gradingAdapter.updateData(gradingData.quizzes);
            }
        }
    }
}
