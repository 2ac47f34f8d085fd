/*
 * Gson-mapped, serializable record of one child evaluation report: its title, the URL where the
 * report is found, and its academic year.
 */
package com.zenmevan.icarec.beans.evaluationreport;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildEvaluationReportBean implements Serializable,Bean {
    @SerializedName("evaluation_report_title")
   public String reportTitle;
    @SerializedName("evaluation_report_url")
    public String reportUrl;
    @SerializedName("academic_year")
    public String academicYear;

}
