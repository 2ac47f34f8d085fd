/*
 * Gson-mapped, serializable single homework entry, nested inside a daily group, with its text,
 * time, provider, subject, last update and attachment list.
 */
package com.zenmevan.icarec.beans.homework;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeworkElementBean  implements Serializable,Bean {
    /**
     * Boxed Integer, so when Gson finds no homework_id key the field stays null rather than
     * becoming 0.
     */
    @SerializedName("homework_id")
    public Integer homeworkID;
    @SerializedName("homework_text")
    public String homeworkText;
    @SerializedName("homework_time")
    public String homeworkTimeNeeded;
    @SerializedName("provider_name")
    public String providerName;
    @SerializedName("subject_title")
    public String subjectTitle;
    @SerializedName("homework_last_update")
    public String homeworkLastUpdate;
    @SerializedName("homework_attachments")
    public ArrayList<HomeworkAttachmentBean> homeworkAttachments;
}
