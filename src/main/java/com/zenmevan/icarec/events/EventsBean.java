package com.zenmevan.icarec.events;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

/**
 * One center event; eventDate is dd/MM/yyyy and isParticipating is 1 (yes) or 2 (no).
 */
public class EventsBean implements Bean {
    @SerializedName("event_id")
    public int eventId;
    @SerializedName("event_title")
    public String title;
    @SerializedName("event_date")
    public String eventDate;
    @SerializedName("is_participating")
    public int isParticipating;
    @SerializedName("event_description")
    public String description;
}
