/*
 * Lists notice attachments as tappable text rows, one per NoticeData item. Each row shows the
 * item's description. When tapped, that same description is parsed as a URI and an ACTION_VIEW
 * activity is started from the stored Context, so the description is expected to hold a link.
 */
package com.renterel.bruradmissionnotice.adaptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.R;
import com.renterel.bruradmissionnotice.model.NoticeData;

import java.util.List;

public class AttachmentAdaptor extends RecyclerView.Adapter<AttachmentAdaptor.MyViewHolder> {
    List<NoticeData> noticedata;
    /**
     * Used only to start the viewer activity from a click.
     */
    Context context;

    public AttachmentAdaptor(List<NoticeData> noticedata, Context context) {
        this.context = context;
        this.noticedata = noticedata;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()) .inflate(R.layout.attachment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NoticeData notice= noticedata.get(position);
        holder.link.setText(notice.getDescription());
        holder.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is the link. Uri.parse does no validation, so startActivity
                // throws ActivityNotFoundException when no installed app can handle the resulting
                // URI.
                String url=notice.getDescription();

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);

            }
        });


    }
    @Override
    public int getItemCount() {
        return noticedata.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView link;
        public MyViewHolder(View view) {
            super(view);
            link = view.findViewById(R.id.text1);
        }
    }

}
