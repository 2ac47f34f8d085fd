/*
 * Binds homework entries to list rows, reusing each inflated row through a view holder kept in the
 * row's tag. getView fills in the subject, provider, text and formatted time, and colours rows
 * alternately by position. The attachment icon and its count are shown only when the entry has at
 * least one attachment. Tapping the icon passes the bound entry to the listener supplied at
 * construction. The context must be an Activity, because the inflater is taken from it by a cast.
 */
package com.zenmevan.icarec.homework;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.homework.HomeworkElementBean;
import com.zenmevan.icarec.utils.GeneralUtils;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * Rows come from the layout resource given to the constructor, and that layout must contain every
 * view id looked up in getView.
 */
class HomeworkAdapter extends ArrayAdapter<HomeworkElementBean> {

    private int layoutResID;
    private Context context;
    /**
     * May be null, in which case attachment taps are ignored.
     */
    private OnHomeworkAdapterInteractionListener interactionListener;

    HomeworkAdapter(Context context, int layoutResourceID, ArrayList<HomeworkElementBean> homeworkElements, OnHomeworkAdapterInteractionListener interactionListener) {
        super(context, layoutResourceID, homeworkElements);
        this.layoutResID = layoutResourceID;
        this.interactionListener = interactionListener;
        this.context = context;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A non-null convertView is a recycled row that already carries its holder in the tag, so
        // inflating and view lookups are skipped for it.
        View row = convertView;
        final HomeworkViewHolder holder;

        if (row == null) {

            // A context that is not an Activity throws ClassCastException here on the first row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResID, parent, false);
            holder = new HomeworkViewHolder();

            holder.tvHomeworkTime = (TextView) row.findViewById(R.id.tvHomeworkTime);
            holder.tvProviderName = (TextView) row.findViewById(R.id.tvProvider);
            holder.tvAttachmentsCount = (TextView) row.findViewById(R.id.tvAttachmentCount);
            holder.imgAttachments = (ImageView) row.findViewById(R.id.imgAttachment);
            holder.rlHomework = (RelativeLayout) row.findViewById(R.id.rlHomework);
            holder.tvSubject = (AutofitTextView) row.findViewById(R.id.tvSubject);
            holder.tvHomeworkText = (ExpandableTextView) row.findViewById(R.id.tvHomeworkText);

            // Storing the holder in the tag lets later binds of this row skip findViewById.
            row.setTag(holder);
        } else {
            holder = (HomeworkViewHolder) row.getTag();
        }

        // The holder's bean is replaced on every bind, and the click listener reads it when
        // tapped, so a recycled row always reports the entry it currently shows.
        holder.homeworkBean = getItem(position);

        // Setting a new listener on each bind replaces the one left by the row's previous entry.
        holder.imgAttachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interactionListener != null) {

                    // The click still checks for attachments, so a tap with no attachments never
                    // reaches the listener.
                    if (null != holder.homeworkBean.homeworkAttachments && holder.homeworkBean.homeworkAttachments.size() > 0) {
                        interactionListener.onAttachmentClicked(holder.homeworkBean);
                    }

                }
            }
        });

        // Position 0 gets colorOddRow, position 1 gets colorEvenRow, position 2 gets colorOddRow
        // again, and so on.
        if (position % 2 != 0) {
            holder.rlHomework.setBackgroundColor(ContextCompat.getColor(context, R.color.colorEvenRow));
        } else {
            holder.rlHomework.setBackgroundColor(ContextCompat.getColor(context, R.color.colorOddRow));
        }

        holder.tvHomeworkText.setText(holder.homeworkBean.homeworkText);
        holder.tvHomeworkTime.setText(GeneralUtils.getTimeString(holder.homeworkBean.homeworkTimeNeeded, true));
        holder.tvProviderName.setText(holder.homeworkBean.providerName);
        holder.tvSubject.setText(holder.homeworkBean.subjectTitle);

        // Both branches set visibility and enabled state, because a recycled row may still show
        // the icon from an entry that had attachments.
        if (null != holder.homeworkBean.homeworkAttachments && holder.homeworkBean.homeworkAttachments.size() > 0) {
            holder.imgAttachments.setEnabled(true);
            holder.imgAttachments.setVisibility(View.VISIBLE);
            holder.tvAttachmentsCount.setVisibility(View.VISIBLE);
            // The count is formatted with the default locale, so the digits follow the device's
            // locale settings.
            holder.tvAttachmentsCount.setText(String.format(Locale.getDefault(), "%d", holder.homeworkBean.homeworkAttachments.size()));
        } else {
            // INVISIBLE keeps the space the icon and count take up, so rows with and without
            // attachments keep the same layout.
            holder.imgAttachments.setVisibility(View.INVISIBLE);
            holder.tvAttachmentsCount.setVisibility(View.INVISIBLE);
            holder.imgAttachments.setEnabled(false);
        }

        return row;
    }

    /**
     * Called only for an entry whose attachment list is non-null and non-empty.
     */
    interface OnHomeworkAdapterInteractionListener {
        void onAttachmentClicked(HomeworkElementBean homeworkBean);
    }

    /**
     * Caches the row's views and the entry currently bound to it.
     */
    private static class HomeworkViewHolder {

        ExpandableTextView tvHomeworkText;
        TextView tvHomeworkTime;
        TextView tvProviderName;
        TextView tvSubject;
        TextView tvAttachmentsCount;
        ImageView imgAttachments;
        RelativeLayout rlHomework;

        HomeworkElementBean homeworkBean;
    }

}
