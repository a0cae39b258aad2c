/*
 * Shows one row per applied unit in a RecyclerView, filling each row from the ApplyData item at
 * the same list position. Unit date and description are rendered from HTML, and the roll number
 * line is hidden when it is empty. The two buttons either hand the seat plan or admit card details
 * to the ShowDialogListener given at construction, or show a toast through the app-wide notifier
 * when that document is not available. The list is held by reference, so rows reflect whatever the
 * caller's list holds when they are bound.
 */
package com.renterel.bruradmissionnotice.adaptor;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.R;
import com.renterel.bruradmissionnotice.controller.AppController;
import com.renterel.bruradmissionnotice.interfaces.ShowDialogListener;
import com.renterel.bruradmissionnotice.model.ApplyData;

import java.util.List;

public class ApplyAdaptor extends RecyclerView.Adapter<ApplyAdaptor.MyViewHolder> {

    /**
     * Row source: index i of this list fills row position i.
     */
    private List<ApplyData> userdata;
    /**
     * Receives a title and details when a row's button finds the document available; the adapter
     * does not show dialogs itself.
     */
    private ShowDialogListener listener;

    public ApplyAdaptor(List<ApplyData> userdata, ShowDialogListener listener){
        this.userdata = userdata;
        this.listener = listener;
    }

    /**
     * Caches the row's views once, so rebinding a recycled row does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUnitName;
        private TextView tvUnitExamDate;
        private TextView tvUnitDescription;
        private TextView tvExamRoll;
        private Button btnSeatPlan;
        private Button btnAdmitCard;

        MyViewHolder(View view) {
            super(view);

            tvUnitName = view.findViewById(R.id.unitname);
            tvUnitExamDate = view.findViewById(R.id.tv_unit_exam_date);
            tvUnitDescription = view.findViewById(R.id.tv_unit_description);
            tvExamRoll = view.findViewById(R.id.tv_exam_roll_unit_recycler);
            btnAdmitCard = view.findViewById(R.id.btn_view_admit_card);
            btnSeatPlan = view.findViewById(R.id.btn_view_seat_plan);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.applyunit, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Declared final so the click listeners below read the item of this bind; a recycled
        // holder gets new listeners on its next bind.
        final ApplyData applyModel = userdata.get(position);

        holder.tvUnitName.setText(applyModel.getUnit());

        // unit exam date
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvUnitExamDate.setText(Html.fromHtml(applyModel.getTime(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvUnitExamDate.setText(Html.fromHtml(applyModel.getTime()));
        }

        //unit description
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvUnitDescription.setText(Html.fromHtml(applyModel.getUnitDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvUnitDescription.setText(Html.fromHtml(applyModel.getUnitDescription()));
        }

        // exam roll number of the unit the user applied to
        if (applyModel.getRollNo().length() > 0) {
            holder.tvExamRoll.setText(applyModel.getRollNo());
            holder.tvExamRoll.setVisibility(View.VISIBLE);
        } else {
            holder.tvExamRoll.setVisibility(View.GONE);
        }

        // button for showing seat plan
        holder.btnSeatPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(applyModel.isSeatplanavailable()){
                    listener.onDialogShowCalled("Seat Plan", applyModel.getSeatPlanDetails());
                } else {
                    AppController.getAppController().getInAppNotifier().showToast("Seat plan not available now.");
                }
            }
        });

        // button for showing admit card
        holder.btnAdmitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(applyModel.isAdmitCardAvailable()){
                    listener.onDialogShowCalled("Admit Card", applyModel.getAdmitCardDetails());
                } else {
                    AppController.getAppController().getInAppNotifier().showToast("Admit card not available now.");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userdata.size();
    }
}
