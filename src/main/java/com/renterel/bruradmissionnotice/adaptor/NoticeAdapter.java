/*
 * Builds the notice list rows. Each row shows the notice's first category, a "+N more" count for
 * the remaining categories, and a name cut to 100 characters. The detail button passes the whole
 * NoticeData to the NoticeDialogCaller, which decides how to show it.
 */
package com.renterel.bruradmissionnotice.adaptor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.R;
import com.renterel.bruradmissionnotice.interfaces.NoticeDialogCaller;
import com.renterel.bruradmissionnotice.model.NoticeData;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {

    private List<NoticeData> noticeDataList;
    private NoticeDialogCaller noticeDialogCaller;

    public NoticeAdapter(List<NoticeData> noticeDataList, NoticeDialogCaller noticeDialogCaller) {
        this.noticeDataList = noticeDataList;
        this.noticeDialogCaller = noticeDialogCaller;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.noticeitem,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NoticeData notice = noticeDataList.get(position);
        // Each notice must have at least one category; get(0) throws on an empty list.
        final String firstCategory = notice.getNoticeCategories().get(0);
        holder.category.setText(firstCategory);

        // For example, three categories show the first one and "+2 more". The else branch clears
        // text left over from a recycled row.
        if(notice.getNoticeCategories().size()>1){
            int moreCount = notice.getNoticeCategories().size()-1;
            holder.moreCat.setText("+"+moreCount+" more");
        } else {
            holder.moreCat.setText("");
        }

        // A name longer than 100 characters is cut to its first 100 and gets "..." appended, so a
        // 150-character name shows as 103 characters; names of 100 characters or fewer are shown
        // whole.
        if (notice.getName().length() > 100) {
            String subString = notice.getName().substring(0, Math.min(notice.getName().length(), 100));
            holder.name.setText(subString + "...");
        } else {
            holder.name.setText(notice.getName());
        }

        holder.detail_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the captured final notice, so the dialog matches the row as it was bound.
                noticeDialogCaller.onNoticeDialogCalled(notice);
            }
        });

    }

    @Override
    public int getItemCount() {
        return noticeDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        Button detail_button ;
        TextView category;
        TextView moreCat;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.title);
            detail_button = view.findViewById(R.id.detail);
            category=view.findViewById(R.id.cat);
            moreCat=view.findViewById(R.id.morecat);
        }
    }

}
