/*
 * newInstance packs the position, page count and report into the arguments. onCreate reads the
 * report back. onCreateView binds the views with ButterKnife, sets the day title, and fills the
 * rating icons, counts, sleep time, remarks, notes and the lists. setIcon maps each rating to one
 * of the field's drawables. setLists gathers the check-list groups and the number-list groups into
 * titles and rows for the four fixed ListViews. The ButterKnife unbinder is kept in the inherited
 * unbinder field.
 */
package com.zenmevan.icarec.reports;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.report.CheckListGroup;
import com.zenmevan.icarec.beans.report.NumberListGroup;
import com.zenmevan.icarec.beans.report.NumberListGroupItem;
import com.zenmevan.icarec.beans.report.ReportDataBean;
import com.zenmevan.icarec.beans.report.ReportListViewElement;
import com.zenmevan.icarec.common.PagerFragment;
import com.zenmevan.icarec.utils.DateUtils;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.zenmevan.icarec.utils.ReportUtils;

import java.util.ArrayList;

/**
 * One page of the reports pager: a single day's report.
 */
public class ReportFragment extends PagerFragment {

    /**
     * Matches the four List views in the layout; any groups past the fourth are not shown.
     */
    private static final int LISTS_COUNT = 4;

    @BindView(R.id.tvwetnumber) TextView tvPee;
    @BindView(R.id.tvbmnumber) TextView tvPoop;
    @BindView(R.id.tvsleeptime) TextView tvSleep;
    @BindView(R.id.tvremarkstext) TextView tvRemarks;
    @BindView(R.id.tvnotestext) TextView tvNotes;
    @BindView(R.id.mood) RelativeLayout fieldMood;
    @BindView(R.id.food) RelativeLayout fieldFood;
    @BindView(R.id.milk) RelativeLayout fieldMilk;
    @BindView(R.id.drink) RelativeLayout fieldDrink;
    @BindView(R.id.sleep) RelativeLayout fieldSleep;
    @BindView(R.id.water) RelativeLayout fieldWater;
    @BindView(R.id.hygeine) RelativeLayout fieldHygiene;
    @BindView(R.id.parentLayout) RelativeLayout parentLayout;
    @BindView(R.id.imgmorningmood) ImageView imgMoodMorning;
    @BindView(R.id.imgnoonmood) ImageView imgMoodNoon;
    @BindView(R.id.imgafternoonmood) ImageView imgMoodAfterNoon;
    @BindView(R.id.imgfoodbreakfast) ImageView imgFoodBreakfast;
    @BindView(R.id.imgfoodlunch) ImageView imgFoodLunch;
    @BindView(R.id.imgfoodsnack) ImageView imgFoodSnack;
    @BindView(R.id.imgwater) ImageView imgWater;
    @BindView(R.id.imgmilk) ImageView imgMilk;
    @BindView(R.id.List1) ListView List1;
    @BindView(R.id.List2) ListView List2;
    @BindView(R.id.List3) ListView List3;
    @BindView(R.id.List4) ListView List4;
    @BindView(R.id.List1Title) TextView List1Title;
    @BindView(R.id.List2Title) TextView List2Title;
    @BindView(R.id.List3Title) TextView List3Title;
    @BindView(R.id.List4Title) TextView List4Title;
    @BindView(R.id.List1Layout) RelativeLayout List1Layout;
    @BindView(R.id.List2Layout) RelativeLayout List2Layout;
    @BindView(R.id.List3Layout) RelativeLayout List3Layout;
    @BindView(R.id.List4Layout) RelativeLayout List4Layout;

    /**
     * Read from the arguments, not passed to a constructor, because the system recreates fragments
     * with the empty constructor and the saved arguments.
     */
    private ReportDataBean report;

    public static ReportFragment newInstance(int position, int count, ReportDataBean report) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_OBJECT_POSITION, position);
        args.putInt(ARG_OBJECTS_COUNT, count);
        // The whole report goes into the Bundle as a Serializable, so it is saved and restored
        // with the fragment.
        args.putSerializable(ARG_CHILD_OBJECT, report);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the report is ready by the time the views are
        // filled.
        report = (ReportDataBean) getArguments().getSerializable(ARG_CHILD_OBJECT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // Binding must come first; until it runs, every @BindView field is null.
        unbinder = ButterKnife.bind(this, view);

        // The report date is converted from the day-month format to the day-text format for the
        // page title.
        tvDayTitle.setText(DateUtils.convertFormat(report.reportDate, DateUtils.dayMonthFormat, DateUtils.dayTextFormat));
        setRightLeftAction(true);

        setIcon(imgMoodMorning, ReportUtils.REPORT_FIELDS.MOOD, report.morningMood);
        setIcon(imgMoodNoon, ReportUtils.REPORT_FIELDS.MOOD, report.noonMood);
        setIcon(imgMoodAfterNoon, ReportUtils.REPORT_FIELDS.MOOD, report.afternoonMood);
        setIcon(imgFoodBreakfast, ReportUtils.REPORT_FIELDS.FOOD, report.breakfastFood);
        setIcon(imgFoodLunch, ReportUtils.REPORT_FIELDS.FOOD, report.lunchFood);
        setIcon(imgFoodSnack, ReportUtils.REPORT_FIELDS.FOOD, report.snackFood);
        setIcon(imgMilk, ReportUtils.REPORT_FIELDS.MILK, report.milk);
        setIcon(imgWater, ReportUtils.REPORT_FIELDS.WATER, report.water);

        // String.valueOf keeps setText from reading a numeric count as a string resource id.
        tvPee.setText(String.valueOf(report.pee));
        tvPoop.setText(String.valueOf(report.poop));

        // A missing sleep value hides the whole sleep row instead of showing an empty time.
        if (report.sleep == null) {
            fieldSleep.setVisibility(View.GONE);
        } else {
            // The sleep value is passed as a string to GeneralUtils.hhmm, which formats it for
            // display.
            tvSleep.setText(GeneralUtils.hhmm(getActivity(), String.valueOf(report.sleep)));
        }

        tvRemarks.setText(report.remarks);
        tvNotes.setText(report.notes);

        setLists();
        return view;
    }

    /**
     * Values 0..2 pick the field's icon; any other value shows the na icon, which is always last.
     */
    private void setIcon(ImageView image, ReportUtils.REPORT_FIELDS field, int value) {
        ArrayList<Integer> drawables = ReportUtils.getDrawableList(field);
        // Example: a rating of 1 picks drawables.get(1), while -1 or 5 picks index 3. This relies
        // on each field's list holding at least four drawables.
        image.setImageResource(drawables.get(value >= 0 && value <= 2 ? value : 3));
    }

    /**
     * Check-list groups first, then number-list groups, up to four lists; unused lists are hidden.
     */
    private void setLists() {
        TextView[] titles = {List1Title, List2Title, List3Title, List4Title};
        ListView[] lists = {List1, List2, List3, List4};
        RelativeLayout[] layouts = {List1Layout, List2Layout, List3Layout, List4Layout};
        ArrayList<String> groupTitles = new ArrayList<>();
        ArrayList<ArrayList<ReportListViewElement>> groupRows = new ArrayList<>();

        // When there is no list data, or no check-list groups, this part adds nothing.
        if (report.reportListsData != null && report.reportListsData.checkListGroups != null) {
            for (CheckListGroup group : report.reportListsData.checkListGroups) {
                ArrayList<ReportListViewElement> rows = new ArrayList<>();
                // A group with null items still gets a list, with no rows under its title.
                if (group.groupItems != null) {
                    for (String item : group.groupItems)
                        rows.add(newRow(item, null));
                }
                // Titles and rows are added in pairs, so index i in both lists refers to the same
                // group.
                groupTitles.add(group.groupTitle);
                groupRows.add(rows);
            }
        }
        if (report.reportListsData != null && report.reportListsData.numberListGroups != null) {
            for (NumberListGroup group : report.reportListsData.numberListGroups) {
                ArrayList<ReportListViewElement> rows = new ArrayList<>();
                if (group.groupItems != null) {
                    for (NumberListGroupItem item : group.groupItems)
                        rows.add(newRow(item.title, String.valueOf(item.number)));
                }
                groupTitles.add(group.groupTitle);
                groupRows.add(rows);
            }
        }

        // Example: two check-list groups and three number-list groups fill lists 1–2 with the
        // check groups and lists 3–4 with the first two number groups; the last number group is
        // dropped. With a single group, lists 2–4 are hidden.
        for (int i = 0; i < LISTS_COUNT; i++) {
            if (i < groupTitles.size()) {
                layouts[i].setVisibility(View.VISIBLE);
                titles[i].setText(groupTitles.get(i));
                // Each visible list gets a new adapter over that group's rows.
                lists[i].setAdapter(new ReportListAdapter(getActivity(), groupRows.get(i)));
            } else {
                layouts[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every row built here is a plain item, never a title; value stays null for check-list items.
     */
    private ReportListViewElement newRow(String text, String value) {
        ReportListViewElement element = new ReportListViewElement();
        element.isTitle = false;
        element.text = text;
        element.value = value;
        return element;
    }

    /**
     * One item_report_list row per element: its text, and its value when it has one.
     */
    static class ReportListAdapter extends ArrayAdapter<ReportListViewElement> {

        ReportListAdapter(Context context, ArrayList<ReportListViewElement> elements) {
            super(context, R.layout.item_report_list, elements);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused when the list passes one; otherwise a new row is inflated.
            if (row == null)
                row = LayoutInflater.from(getContext()).inflate(R.layout.item_report_list, parent, false);
            ReportListViewElement element = getItem(position);
            ((TextView) row.findViewById(R.id.tvListItemText)).setText(element.text);
            ((TextView) row.findViewById(R.id.tvListItemValue)).setText(element.value == null ? "" : element.value);
            return row;
        }
    }
}
