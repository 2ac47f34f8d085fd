/*
 * Gson fills this bean from an object with academic_year and a quizzes array; Serializable lets it
 * be put whole into a Bundle or Intent.
 */
package com.zenmevan.icarec.beans.grades;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A child's quiz grades for one academic year.
 */
public class ChildAcademicReportGradingBean implements Bean, Serializable {

    @SerializedName("academic_year")
    public String academicYear;

    @SerializedName("quizzes")
    public ArrayList<ChildQuizBean> quizzes;
}
