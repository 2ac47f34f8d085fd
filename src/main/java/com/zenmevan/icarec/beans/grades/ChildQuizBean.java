/*
 * Gson-mapped, serializable record of one quiz result for a child, with quiz id and title,
 * subject, date, maximum grade and achieved grade.
 */
package com.zenmevan.icarec.beans.grades;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildQuizBean implements Serializable,Bean{

    @SerializedName("quiz_title")
    public String quizTitle;
    @SerializedName("quiz_id")
    public int quizId;

    @SerializedName("subject_title")
    public String subjectTitle;
    @SerializedName("quiz_date")
    public String quizDate;
    /**
     * Both grades are kept as strings, not numbers, so comparing or summing them needs parsing
     * first.
     */
    @SerializedName("quiz_max_grade")
    public String quizMaxGrade;
    @SerializedName("quiz_grade")
    public String quizGrade;
}
