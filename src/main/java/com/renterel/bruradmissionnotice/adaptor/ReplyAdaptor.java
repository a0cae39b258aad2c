/*
 * Binds a list of NoticeData replies to reply_item rows in a RecyclerView. onCreateViewHolder
 * inflates a row, and MyViewHolder looks up its three text views once. onBindViewHolder then
 * copies the name, time and description of the reply at that position into those views. The list
 * is held by reference, so the row count follows its current size.
 */
package com.renterel.bruradmissionnotice.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.R;
import com.renterel.bruradmissionnotice.model.NoticeData;

import java.util.List;

/**
 * Lists the replies to a complaint: each row shows who replied, when, and the reply.
 */
public class ReplyAdaptor extends RecyclerView.Adapter<ReplyAdaptor.MyViewHolder> {
    private List<NoticeData> replies;
    private Context context;

    public ReplyAdaptor(List<NoticeData> replies, Context context) {
        this.replies = replies;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView, while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.reply_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NoticeData reply = replies.get(position);
        holder.name.setText(reply.getName());
        holder.time.setText(reply.getTime());
        holder.description.setText(reply.getDescription());
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, time, description;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.reply_name);
            time = view.findViewById(R.id.reply_time);
            description = view.findViewById(R.id.reply_description);
        }
    }
}
