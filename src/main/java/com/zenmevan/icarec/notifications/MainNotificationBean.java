package com.zenmevan.icarec.notifications;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

/**
 * A notification of the main screen. groupID is set by NotificationsUtils.updateGroups.
 */
public class MainNotificationBean implements Bean {
    @SerializedName("notification_title")
    public String title;
    @SerializedName("notification_text")
    public String text;
    /**
     * dd/MM/yyyy
     */
    @SerializedName("notification_date")
    public String nDate;
    /**
     * "hh:mm a", UTC
     */
    @SerializedName("notification_time")
    public String time;

    public int groupID;
}
