/*
 * Shows the units an applicant has both applied and paid for, fetched from the server using the
 * applicant number stored on the device. onCreateView sets up the list with an empty adapter and
 * then calls load. The success callback refills the shared unitData list and installs a fresh
 * adapter. Network failures, parse failures and responses without code 200 are shown as text in
 * tvMessage instead. Rows call back through ShowDialogListener, and onDialogShowCalled opens a
 * modal dialog that renders the given description as HTML.
 */
package com.renterel.bruradmissionnotice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.adaptor.ApplyAdaptor;
import com.renterel.bruradmissionnotice.constants.ServerConstants;
import com.renterel.bruradmissionnotice.controller.AppController;
import com.renterel.bruradmissionnotice.database.ApplicantDataHandler;
import com.renterel.bruradmissionnotice.interfaces.ShowDialogListener;
import com.renterel.bruradmissionnotice.model.ApplyData;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Apply extends Fragment implements ShowDialogListener {
    /**
     * Backing list for every ApplyAdaptor created here. load clears and refills it in place, so it
     * stays empty until the first successful response.
     */
    private List<ApplyData> unitData = new ArrayList<>();
    private RecyclerView recyclerView;
    private ApplyAdaptor adaptor;
    /**
     * textView is the tappable link inside linearLayout; tvMessage carries status and error text
     * for the whole screen.
     */
    private TextView textView,tvMessage;
    private LinearLayout linearLayout;
    private Context context;
    private ApplicantDataHandler applicantDataHandler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.apply, container, false);
        // The container's context is kept for the data handler, the layout manager, the link
        // intent and the dialog. A null container would make this line throw.
        context = container.getContext();
        applicantDataHandler = new ApplicantDataHandler(context);
        linearLayout = rootview.findViewById(R.id.line1);
        textView = rootview.findViewById(R.id.text1);
        tvMessage = rootview.findViewById(R.id.tv_message_apply);
        recyclerView = rootview.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // An adapter over the still-empty list is attached at once, so the RecyclerView has one
        // before the response arrives.
        adaptor = new ApplyAdaptor(unitData,this);
        recyclerView.setAdapter(adaptor);
        // The request starts on every view creation, so coming back to the fragment fetches the
        // units again.
        load();
        return rootview;
    }

    public void load() {
        int applicantNo = applicantDataHandler.getApplicantNo();
        HashMap<String,String> params = new HashMap<>();
        // The number is sent as a decimal string; for example, 12345 becomes "12345".
        params.put("applicantno",applicantNo+"");


        AppController.getAppController().getAppNetworkController().makeRequest(ServerConstants.APPLIED_UNIT_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success needs both the key and the value 200. A missing responsecode goes to
                    // the else branch like any other failure code.
                    if(jsonObject.has("responsecode") && jsonObject.getInt("responsecode") == 200){
                        tvMessage.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Cleared before refilling so that repeated loads don't duplicate rows.
                        unitData.clear();
                        int len=jsonArray.length();
                        // Only an empty data array shows the no-info text and the link. A
                        // non-empty array in which no unit is both applied and paid yields an
                        // empty list with no message.
                        if( len>0) {
                            for (int i = 0; i < len; i++) {
                                JSONObject unit = jsonArray.getJSONObject(i);
                                // getBoolean throws if the key is missing or not a boolean, and
                                // the catch below then shows the generic error text.
                                boolean isApplied = unit.getBoolean("isApplied");
                                boolean isPaid = unit.getBoolean("isPaid");

                                // Only units that are both applied and paid become rows. The link
                                // row is hidden as soon as one such unit is found.
                                if(isApplied && isPaid){
                                    linearLayout.setVisibility(View.GONE);
                                    boolean isSeatPlanAvailable = unit.getBoolean("isSeatplanavailable");
                                    boolean isAdmitCardAvailable = unit.getBoolean("isAdmitcardavailable");

                                    String examDateTime = unit.getString("examdatetime");
                                    String unitName = unit.getString("unit");

                                    // The four descriptive fields are optional and default to
                                    // empty strings; examdatetime and unit are required and throw
                                    // if absent.
                                    String unitDescription = "";
                                    if (unit.has("unitdescription"))
                                        unitDescription = unit.getString("unitdescription");

                                    String admitDescription = "";
                                    if (unit.has("admitdescription"))
                                        admitDescription = unit.getString("admitdescription");

                                    String seatPlanDescription = "";
                                    if (unit.has("seatplandescription"))
                                        seatPlanDescription = unit.getString("seatplandescription");

                                    String examRoll = "";
                                    if (unit.has("exam_roll"))
                                        examRoll = unit.getString("exam_roll");

                                    // Argument order must match ApplyData's constructor: the
                                    // admit-card flag comes before the seat-plan flag, while the
                                    // descriptions go seat plan, admit, then unit.
                                    ApplyData data = new ApplyData(unitName, examDateTime, isApplied, isPaid, isAdmitCardAvailable, isSeatPlanAvailable, seatPlanDescription, admitDescription, unitDescription,examRoll);
                                    unitData.add(data);
                                }
                            }
                            // A new adapter over the same list replaces the old one, which forces
                            // a full rebind.
                            adaptor = new ApplyAdaptor(unitData,Apply.this);
                            recyclerView.setAdapter(adaptor);
                        } else {

                            tvMessage.setVisibility(View.VISIBLE);
                            tvMessage.setText("No unit info found");

                            linearLayout.setVisibility(View.VISIBLE);
                            // OR-ing keeps the existing paint flags and adds underline, so the
                            // text looks like a link.
                            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("http://university.example"));
                                    context.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // For a non-200 response, the server's message is shown when present,
                        // otherwise the default text. The list keeps whatever it held before.
                        tvMessage.setVisibility(View.VISIBLE);
                        String errorMsg = "No unit info found";
                        if(jsonObject.has("message"))
                            errorMsg = jsonObject.getString("message");
                        tvMessage.setText(errorMsg);
                    }
                } catch (Exception e) {
                    // Any exception while parsing, including a body that is not JSON, is logged
                    // and replaced with a generic message.
                    AppController.getAppController().getInAppNotifier().log("Parse error",e.toString());
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Something went wrong");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports transport-level failures here, such as timeouts, no connection or
                // HTTP error statuses.
                AppController.getAppController().getInAppNotifier().log("Error Response", error.toString());
                tvMessage.setVisibility(View.VISIBLE);
                String message = "We couldn't connect to server. This may happen due to slow internet connection or high traffic. Please visit admission site.";
                tvMessage.setText(message);
            }
        },params);

    }

    /**
     * Called from an adapter row with the title and the HTML description to show.
     */
    @Override
    public void onDialogShowCalled(String title, String description) {
        new ViewDialog().showDialog(title,description);
    }

    /**
     * An inner class, so the dialog can use the fragment's context.
     */
    private class ViewDialog {

        private void showDialog(String title, String message) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable: Back presses and outside taps are ignored, so the Close button is
            // the only way to dismiss it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_unit_dialog);

            TextView tvTitle = dialog.findViewById(R.id.tv_title_unit_dialog);
            tvTitle.setText(title);

            // This local tvMessage shadows the fragment's field and refers to the dialog's body
            // text.
            TextView tvMessage = dialog.findViewById(R.id.tv_dialog_unit_details);

            // API 24 and later use the flags overload of fromHtml; older versions fall back to the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvMessage.setText(Html.fromHtml(message));
            }

            Button btnClose = dialog.findViewById(R.id.btn_close_unit_dialog);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

}
