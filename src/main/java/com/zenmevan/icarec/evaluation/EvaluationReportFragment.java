/*
 * newInstance stores the report list in the fragment's arguments, and onCreateView reads it back
 * to fill a list whose rows show each report's title and academic year. The framework keeps
 * arguments when it recreates the fragment, so the list survives that without being passed again.
 * A tap sends the report's reportUrl to an ACTION_VIEW intent.
 */
package com.zenmevan.icarec.evaluation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.evaluationreport.ChildEvaluationReportBean;

import java.util.ArrayList;

/**
 * Dialog listing the child's evaluation reports; a tap opens the report's link in the browser.
 */
public class EvaluationReportFragment extends DialogFragment {

    private static final String ARG_EVALUATION_REPORTS = "ARG_EVALUATION_REPORTS";

    public static EvaluationReportFragment newInstance(ArrayList<ChildEvaluationReportBean> reports) {
        EvaluationReportFragment fragment = new EvaluationReportFragment();
        Bundle args = new Bundle();
        // The list goes in as a Serializable, so every element in it must be Serializable too, or
        // writing the bundle out fails.
        args.putSerializable(ARG_EVALUATION_REPORTS, reports);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_evaluation_reports, container, false);
        final ArrayList<ChildEvaluationReportBean> reports =
                (ArrayList<ChildEvaluationReportBean>) getArguments().getSerializable(ARG_EVALUATION_REPORTS);

        ListView lvReports = (ListView) rootView.findViewById(R.id.lvEvaluationReports);
        lvReports.setAdapter(new ArrayAdapter<ChildEvaluationReportBean>(getActivity(), R.layout.item_evaluation_report, reports) {
            @Override
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = convertView;
                // A row the list hands back is reused; otherwise a fresh one is inflated. Either
                // way its text is rebuilt for this position.
                if (row == null)
                    row = LayoutInflater.from(getContext()).inflate(R.layout.item_evaluation_report, parent, false);
                ChildEvaluationReportBean report = getItem(position);
                ((TextView) row.findViewById(R.id.tvReportTitle)).setText(report.reportTitle);
                ((TextView) row.findViewById(R.id.tvReportYear)).setText(report.academicYear);
                return row;
            }
        });
        lvReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position matches reports, because the adapter was built on that same list.
                // Uri.parse makes the link the intent's data, and the system picks the app that
                // opens it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reports.get(position).reportUrl)));
            }
        });
        return rootView;
    }
}
