/*
 * Shows one homework's attachments in a cancelable dialog, titled with the subject and laid out as
 * a two-column grid. newInstance puts the homework in the argument bundle as a Serializable, and
 * onCreateView reads it back before building the views. onResume sizes the dialog window. The
 * attachments adapter is created once and given new data on later setups.
 */
package com.zenmevan.icarec.homework;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.homework.HomeworkElementBean;

public class HomeworkAttachmentsDialogFragment extends DialogFragment {

    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    private static final String ARG_HOMEWORK_ELEMENTS = "ARG_HOMEWORK_ELEMENTS";
    private RecyclerView rvAttachments;
    private HomeworkElementBean homework;
    private HomeworkAttachmentsAdapter attachmentsAdapter;

    /**
     * Create a new instance of HomeworkAttachmentsDialogFragment that will be initialized
     * with the given homework.
     */
    public static HomeworkAttachmentsDialogFragment newInstance(HomeworkElementBean homeworkElementBean) {

        Bundle args = new Bundle();
        HomeworkAttachmentsDialogFragment fragment = new HomeworkAttachmentsDialogFragment();
        // The bean must be Serializable. Arguments are kept by the framework, so the homework is
        // still available after the fragment is recreated.
        args.putSerializable(ARG_HOMEWORK_ELEMENTS, homeworkElementBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, which is why
     * data goes through newInstance arguments.
     */
    public HomeworkAttachmentsDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // getWindow can return null, and the layout call is skipped in that case.
        if (null != getDialog().getWindow()) {

            int width = getResources().getDimensionPixelSize(R.dimen.homework_attachments_wizard_box_width);
            // Width and height both read the same dimension, so the window is square.
            int height = getResources().getDimensionPixelSize(R.dimen.homework_attachments_wizard_box_width);

            getDialog().getWindow().setLayout(width, height);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_homework_attachments, container, false);
        setCancelable(true);

        // Arguments are only set by newInstance, so a fragment built any other way gets null here.
        homework = (HomeworkElementBean) getArguments().getSerializable(ARG_HOMEWORK_ELEMENTS);

        TextView tvHomeworkWizardTitle = (TextView) rootView.findViewById(R.id.tvHomeworkWizardTitle);
        rvAttachments = (RecyclerView) rootView.findViewById(R.id.rvHomeworkAttachments);

        tvHomeworkWizardTitle.setText(homework.subjectTitle);

        initializeRecyclerView();

        return rootView;
    }

    private void initializeRecyclerView() {
        // setHasFixedSize lets the list skip remeasuring itself when the item data changes.
        rvAttachments.setHasFixedSize(true);
        // Two columns, so attachments fill the grid left to right, two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvAttachments.setLayoutManager(gridLayoutManager);

        setAttachmentsAdapter();
    }

    private void setAttachmentsAdapter() {
        // With a null attachment list no adapter is set and the grid stays empty.
        if (null != homework.homeworkAttachments) {
            // An adapter that already exists keeps its place and only receives the homework's
            // current list through updateData.
            if (null == attachmentsAdapter) {
                attachmentsAdapter = new HomeworkAttachmentsAdapter(getActivity(), homework.homeworkAttachments);
                rvAttachments.setAdapter(attachmentsAdapter);
            } else {
                attachmentsAdapter.updateData(homework.homeworkAttachments);
            }
        }
    }

}
