/*
 * Plain row holder with a title flag, a text and a value; it carries no Gson mapping.
 */
package com.zenmevan.icarec.beans.report;

public class ReportListViewElement   {

  public   boolean isTitle;
   public  String text;
    public   String value;
}
