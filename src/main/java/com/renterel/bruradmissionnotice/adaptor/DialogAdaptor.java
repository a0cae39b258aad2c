/*
 * Shows a plain list of NoticeData descriptions, one text row per item in the capsule layout, with
 * no click handling. The list is read by reference at bind time, so changes to it appear after the
 * adapter is notified.
 */
package com.renterel.bruradmissionnotice.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.R;
import com.renterel.bruradmissionnotice.model.NoticeData;

import java.util.List;

public class DialogAdaptor extends RecyclerView.Adapter<DialogAdaptor.MyViewHolder> {
    List<NoticeData> noticedata;
    Context context;

    public DialogAdaptor(List<NoticeData> noticedata,Context context){
        this.context=context;
        this.noticedata=noticedata;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.capsule, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NoticeData notice= noticedata.get(position);
        // Only the description is shown; no other field of the item is read here.
        holder.category.setText(notice.getDescription());


    }
    @Override
    public int getItemCount() {
        return noticedata.size();
    }




    /**
     * Holds the single text view, so rebinding skips the findViewById lookup.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView category;
        public MyViewHolder(View view) {
            super(view);
            category = view.findViewById(R.id.text1);
        }
    }
}
