/*
 * Maps a report field to the ordered drawable resource ids used to show its possible values. Each
 * of the four enum values contributes three images, and every list ends with the na drawable, so
 * each list has four entries.
 */
package com.zenmevan.icarec.utils;

import com.zenmevan.icarec.R;

import java.util.ArrayList;

public class ReportUtils {

    public static ArrayList<Integer> getDrawableList(REPORT_FIELDS FIELD_TO_SHOW){
        ArrayList<Integer> drawables_list =new ArrayList<>();
        // The order of these add calls is the contract for callers that index the list: index 0 is
        // emptystomach for FOOD but milk_full for MILK.
        switch (FIELD_TO_SHOW){
            case FOOD:
                drawables_list.add(R.drawable.emptystomach);
                drawables_list.add(R.drawable.halffullstomach);
                drawables_list.add(R.drawable.fullstomach);
                break;
            case MILK:
                drawables_list.add(R.drawable.milk_full);
                drawables_list.add(R.drawable.milk_half);
                drawables_list.add(R.drawable.milk_empty);
                break;
            case WATER:
                drawables_list.add(R.drawable.water_full);
                drawables_list.add(R.drawable.water_half);
                drawables_list.add(R.drawable.water_empty);
                break;
            case MOOD:
                drawables_list.add(R.drawable.sadface);
                drawables_list.add(R.drawable.neutralface);
                drawables_list.add(R.drawable.happyface);
                break;
        }
        // Added after the switch, so na is always the last index, 3 for every field.
        drawables_list.add(R.drawable.na);
        return drawables_list;
    }

    public enum REPORT_FIELDS {MOOD, FOOD, WATER, MILK}
}
