/*
 * Feeds a RecyclerView from a list of MainNotificationBean. Each row is inflated from the layout
 * passed in and gets the title, text, date and the time converted by
 * NotificationsUtils.GetLocalTime. The list is kept as given, not copied, so changes the caller
 * makes show once the adapter is notified. Headings assume that the rows of each group sit next to
 * each other; a group split apart would get a heading at each break.
 */
package com.zenmevan.icarec.notifications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.common.ConstantStrings;

import java.util.ArrayList;

/**
 * Rows of notifications; the first row of each date group carries the group's heading.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context context;
    private int layout;
    /**
     * This is the same list the caller passed in; getItemCount and binding read it live.
     */
    private ArrayList<MainNotificationBean> notifications;

    public NotificationAdapter(Context context, int layout, ArrayList<MainNotificationBean> notifications) {
        this.context = context;
        this.layout = layout;
        this.notifications = notifications;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroup, tvTitle, tvText, tvDate, tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvGroup = (TextView) itemView.findViewById(R.id.tvNotificationGroup);
            tvTitle = (TextView) itemView.findViewById(R.id.tvNotificationTitle);
            tvText = (TextView) itemView.findViewById(R.id.tvNotificationText);
            tvDate = (TextView) itemView.findViewById(R.id.tvNotificationDate);
            tvTime = (TextView) itemView.findViewById(R.id.tvNotificationTime);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainNotificationBean notification = notifications.get(position);
        holder.tvTitle.setText(notification.title);
        holder.tvText.setText(notification.text);
        holder.tvDate.setText(notification.nDate);
        holder.tvTime.setText(NotificationsUtils.GetLocalTime(notification.time));

        // A heading only above the first row of a group.
        boolean firstOfGroup = position == 0 || notifications.get(position - 1).groupID != notification.groupID;
        int groupName = getGroupName(notification.groupID);
        // A groupName of 0 means the group id is none of the known ones, so no heading is shown.
        if (firstOfGroup && groupName != 0) {
            holder.tvGroup.setText(groupName);
            holder.tvGroup.setVisibility(View.VISIBLE);
        } else {
            // The heading is hidden explicitly because a recycled holder may still show one from
            // its previous position.
            holder.tvGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Returns a string resource id for each of the six known groups and 0 for any other id; 0 is
     * never a valid Android resource id, so it works as "none".
     */
    private int getGroupName(int groupID) {
        switch (groupID) {
            case ConstantStrings.UPCOMING:
                return R.string.group_upcoming;
            case ConstantStrings.TODAY:
                return R.string.group_today;
            case ConstantStrings.YESTERDAY:
                return R.string.group_yesterday;
            case ConstantStrings.PAST_WEEK:
                return R.string.group_past_week;
            case ConstantStrings.THIS_MONTH:
                return R.string.group_this_month;
            case ConstantStrings.EARLIER:
                return R.string.group_earlier;
        }
        return 0;
    }
}
