/*
 * Shows one homework's attachments as RecyclerView tiles, each with an image and a download
 * button. Images load from their link through Glide, with a loading placeholder and an error
 * picture. A document gets an icon picked from its file extension. Tapping the image or the button
 * passes the attachment to HomeworkActivity.downloadHomeworkAttachment, so the context must be
 * that activity. updateData swaps in a new list and redraws every item.
 */
package com.zenmevan.icarec.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.homework.HomeworkAttachmentBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

class HomeworkAttachmentsAdapter extends RecyclerView.Adapter<HomeworkAttachmentsAdapter.ViewHolder> {

    /**
     * Used for Glide loads and cast to HomeworkActivity on clicks.
     */
    private Context mContext;
    /**
     * Backs getItemCount and every bind, so it must not be null.
     */
    private ArrayList<HomeworkAttachmentBean> homeworkAttachments;

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView vAttachedImage;
        private final Button downloadButton;
        /**
         * Set on each bind to the attachment at that position.
         */
        private HomeworkAttachmentBean attachedObject;

        ViewHolder(View itemView) {
            super(itemView);

            this.vAttachedImage = (ImageView) itemView.findViewById(R.id.imgHomeworkAttachment);
            this.downloadButton = (Button) itemView.findViewById(R.id.btnDownloadAttachment);
        }

    }

    HomeworkAttachmentsAdapter(Context context, ArrayList<HomeworkAttachmentBean> homeworkAttachments) {
        this.mContext = context;
        this.homeworkAttachments = homeworkAttachments;
    }

    /**
     * The new list replaces the old reference, and notifyDataSetChanged rebinds all visible items
     * because no per-item changes are computed.
     */
    void updateData(ArrayList<HomeworkAttachmentBean> newHomeworkAttachments) {
        this.homeworkAttachments = newHomeworkAttachments;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View attachmentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_attachment, parent, false);
        return new ViewHolder(attachmentView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.attachedObject = homeworkAttachments.get(position);

        holder.vAttachedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so an item
                // that has moved since binding still maps to its current attachment.
                HomeworkAttachmentBean homeworkAttachmentBean = homeworkAttachments.get(holder.getAdapterPosition());
                ((HomeworkActivity) mContext).downloadHomeworkAttachment(homeworkAttachmentBean);
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkAttachmentBean homeworkAttachmentBean = homeworkAttachments.get(holder.getAdapterPosition());
                ((HomeworkActivity) mContext).downloadHomeworkAttachment(homeworkAttachmentBean);
            }
        });

        // An image is loaded as a picture, showing the loading drawable while fetching and nopic on
        // error. A document gets an icon chosen by file extension. Other types set no image
        // here.
        if (holder.attachedObject.attachmentType == HomeworkActivity.ATTACHMENT_IMAGE) {
            Glide.with(mContext).load(holder.attachedObject.attachmentLink)

                    .placeholder(R.drawable.loading)

                    .error(R.drawable.nopic)
                    .into(holder.vAttachedImage);

        } else if (holder.attachedObject.attachmentType == HomeworkActivity.ATTACHMENT_DOCUMENT) {

            // Kept when the extension matches none of the cases below.
            int resourceId = R.drawable.background_document_default;

            // The extension is the text after the last dot: "notes.v2.docx" gives "docx". A link
            // with no dot gives lastIndexOf -1 and then index 0, so the whole link is compared.
            // Matching is case-sensitive, so "PDF" falls to the default icon.
            String extension = holder.attachedObject.attachmentLink.substring(holder.attachedObject.attachmentLink.lastIndexOf(".") + 1);

            switch (extension) {

                case "pdf":
                    resourceId = R.drawable.background_document_pdf;
                    break;

                case "doc":
                case "docx":
                    resourceId = R.drawable.background_document_word;
                    break;

                case "xls":
                case "xlsx":
                    resourceId = R.drawable.background_document_excel;
                    break;

                default:
                    break;
            }

            // Clearing cancels any Glide request left on this recycled view from an image item, so
            // it cannot later overwrite the document icon.
            Glide.clear(holder.vAttachedImage);
            holder.vAttachedImage.setImageResource(resourceId);
        }

    }

    @Override
    public int getItemCount() {
        return homeworkAttachments.size();
    }

}
