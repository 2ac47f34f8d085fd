/*
 * Gson-mapped, serializable attachment of one homework entry: a title, an integer type code and
 * the link at which the attachment is found.
 */
package com.zenmevan.icarec.beans.homework;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeworkAttachmentBean implements Serializable,Bean {
    @SerializedName("attachment_title")
    public String attachmentTitle;
    @SerializedName("attachment_type")
    public int attachmentType;
    @SerializedName("attachment_link")
    public String attachmentLink;

}
