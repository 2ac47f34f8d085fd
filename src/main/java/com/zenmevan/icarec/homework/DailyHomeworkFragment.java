/*
 * Renders one page of the homework pager: one day's homework items, the day name, and left/right
 * buttons that ask the hosting HomeworkActivity to move the pager. Its position, page count and
 * day data are written into the arguments bundle by newInstance and read back in onCreate. A tap
 * on an item's attachment goes through the HomeworkAdapter listener to openHomeworkWizard. That
 * method removes any attachments dialog already shown and opens a new one for the item.
 */
package com.zenmevan.icarec.homework;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.homework.DailyHomeworkBean;
import com.zenmevan.icarec.beans.homework.HomeworkElementBean;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.utils.DateUtils;

public class DailyHomeworkFragment extends Fragment {

    /**
     * These are the bundle keys shared by newInstance, which writes them, and onCreate, which
     * reads them back.
     */
    private static final String ARG_POSITION = "ARG_POSITION";
    private static final String ARG_DAILY_HOMEWORK = "ARG_DAILY_HOMEWORK";
    private static final String ARG_TOTAL_COUNT = "ARG_TOTAL_COUNT";
    private int pos;
    private int totalCount;
    private DailyHomeworkBean dailyHomework;
    private HomeworkAdapter homeworkAdapter;
    public ViewPager homeworkPager;

    /**
     * The values go into the arguments bundle because fragments are recreated with only their
     * arguments restored, not fields set by the caller. The day is stored with putSerializable.
     */
    public static DailyHomeworkFragment newInstance(int position, int totalCount, DailyHomeworkBean dailyHomework) {
        DailyHomeworkFragment fragment = new DailyHomeworkFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DAILY_HOMEWORK, dailyHomework);
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_TOTAL_COUNT, totalCount);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: pos and totalCount are 0 and
        // dailyHomework is null.
        if (getArguments() == null)
            return;
        pos = getArguments().getInt(ARG_POSITION, 0);
        totalCount = getArguments().getInt(ARG_TOTAL_COUNT, 0);
        dailyHomework = (DailyHomeworkBean) getArguments().getSerializable(ARG_DAILY_HOMEWORK);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_homework, container, false);

        // The header turns the day's homeworkDate from DateUtils.dayMonthFormat into
        // DateUtils.dayTextFormat.
        String date = DateUtils.convertFormat(dailyHomework.homeworkDate, DateUtils.dayMonthFormat, DateUtils.dayTextFormat);

        ((TextView)rootView.findViewById(R.id.tvDay)).setText(date);

        // The first page hides the left button and the last page (pos equal to totalCount - 1)
        // hides the right one. With a single page, both are hidden.
        if (pos == 0) {
            rootView.findViewById(R.id.btnLeft).setVisibility(View.GONE);
        }
        if (pos == totalCount - 1) {
            rootView.findViewById(R.id.btnRight).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The target is clamped to 0, so the left button never asks for a negative page.
                // The activity check makes the button do nothing when the fragment is detached or
                // hosted by some other activity.
                if (getActivity() != null && getActivity() instanceof HomeworkActivity)
                    ((HomeworkActivity) getActivity()).
                            movePagerToPosition(pos > 0 ? pos - 1 : 0, true);
            }
        });

        rootView.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null && getActivity() instanceof HomeworkActivity) {
                    // The target is clamped to the last index. With totalCount 3 and pos 2, the
                    // request stays at 2.
                    final int maxPosition = totalCount - 1;
                    ((HomeworkActivity) getActivity()).movePagerToPosition(
                            pos < maxPosition ? pos + 1 : maxPosition, true);
                }
            }
        });

        ListView lvHomework = (ListView) rootView.findViewById(R.id.lvHomework);

        // Once built, the adapter stays in the field. A later onCreateView on the same fragment
        // instance reattaches it instead of building a new one.
        if (homeworkAdapter == null) {
            homeworkAdapter = new HomeworkAdapter(getActivity(), R.layout.item_homework,
                    dailyHomework.homeworkElements, new HomeworkAdapter.OnHomeworkAdapterInteractionListener() {
                @Override
                public void onAttachmentClicked(HomeworkElementBean homeworkElement) {
                    openHomeworkWizard(homeworkElement);
                }
            });

        }
        lvHomework.setAdapter(homeworkAdapter);

        return rootView;
    }

    private void openHomeworkWizard(HomeworkElementBean element) {

        // Create and show the dialog.
        FragmentManager fm = getFragmentManager();
        // Any dialog already under the attachments tag is removed first, so repeated taps do not
        // stack dialogs.
        Fragment existingDialog = fm.findFragmentByTag(ConstantStrings.FRAGMENT_TAG_HOMEWORK_ATTACHMENTS);
        if (existingDialog != null)
            fm.beginTransaction().remove(existingDialog).commit();

        // A null element, a null attachment list or an empty attachment list shows a short toast
        // instead of the dialog.
        if (element == null || element.homeworkAttachments == null || element.homeworkAttachments.size() <= 0) {
            Toast.makeText(getActivity(), "NO", Toast.LENGTH_SHORT).show();
        } else {
            HomeworkAttachmentsDialogFragment homeworkAttachmentsDialogFragment =
                    HomeworkAttachmentsDialogFragment.newInstance(element);
            // The dialog gets this fragment as its target, with request code 20, so it can reach
            // back through getTargetFragment.
            homeworkAttachmentsDialogFragment.setTargetFragment(DailyHomeworkFragment.this, 20);
            homeworkAttachmentsDialogFragment.show(fm, ConstantStrings.FRAGMENT_TAG_HOMEWORK_ATTACHMENTS);
        }
    }
}
