/*
 * Shows notices fetched from the server, with a spinner that filters them by category, and opens a
 * dialog with a notice's details when the list adapter calls back. onCreateView points the list at
 * allNotice and then starts two requests. One request fills the spinner with "All" plus the
 * server's category titles. The other parses each notice into allNotice and refreshes the list.
 * Picking a spinner entry sets a new adapter over either allNotice or a filtered copy in
 * noticeList, and onNoticeDialogCalled passes a notice's fields to the inner ViewDialog, which
 * builds the category and attachment adapters and shows the dialog.
 */
package com.renterel.bruradmissionnotice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.adaptor.AttachmentAdaptor;
import com.renterel.bruradmissionnotice.adaptor.DialogAdaptor;
import com.renterel.bruradmissionnotice.adaptor.NoticeAdapter;
import com.renterel.bruradmissionnotice.constants.ServerConstants;
import com.renterel.bruradmissionnotice.controller.AppController;
import com.renterel.bruradmissionnotice.interfaces.NoticeDialogCaller;
import com.renterel.bruradmissionnotice.model.NoticeData;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the NoticeDialogCaller to each NoticeAdapter, so tapping a notice comes back to
 * onNoticeDialogCalled.
 */
public class Notice extends Fragment implements NoticeDialogCaller {
    private Context context;
    private RecyclerView recyclerView;
    private NoticeAdapter adaptor;
    private TextView tvMessage;
    /**
     * Holds the notices matching the chosen category; it is cleared and refilled on every non-zero
     * spinner selection and is never filled by the network code.
     */
    private List<NoticeData> noticeList;
    /**
     * Every notice parsed from the server, in response order; it is the source for both the
     * unfiltered list and each filter.
     */
    private List<NoticeData> allNotice;
    private Spinner spinner;
    /**
     * Spinner labels, with "All" at index 0 and the server's category titles after it; it stays
     * null until the category response arrives and is indexed by spinner position in the filter.
     */
    private ArrayList<String> noticeCategoryList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notice, container, false);

        // The container's context is kept for building adapters and the dialog later.
        context = container.getContext();
        noticeList = new ArrayList<>();
        allNotice = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on the empty allNotice list; getAllNotice adds to that same list and
        // then notifies this adapter.
        adaptor = new NoticeAdapter(allNotice, this);
        recyclerView.setAdapter(adaptor);

        spinner = view.findViewById(R.id.spinner1);
        tvMessage = view.findViewById(R.id.tv_message_notice);
        // Both requests start here, and their callbacks fill the spinner and the list
        // independently of each other.
        getNoticeCategory();
        getAllNotice();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is "All": show every notice unfiltered
                if(position == 0){
                    adaptor = new NoticeAdapter(allNotice,Notice.this);
                    recyclerView.setAdapter(adaptor);
                }else {
                    noticeList.clear();
                    // Spinner positions line up with noticeCategoryList because the spinner's
                    // adapter is built from that list. For example, with [All, Exam, Result],
                    // choosing position 2 gives the filter "Result".
                    String filter = noticeCategoryList.get(position);
                    for (int i = 0;i<allNotice.size();i++){
                        // contains on the notice's category list matches whole titles exactly, so
                        // a notice tagged [Exam, Result] appears under both Exam and Result.
                        if (allNotice.get(i).getNoticeCategories().contains(filter)){
                            noticeList.add(allNotice.get(i));
                        }
                    }
                    // A fresh adapter is set instead of notifying the current one, since the
                    // current one may be built over allNotice rather than noticeList.
                    adaptor = new NoticeAdapter(noticeList,Notice.this);
                    recyclerView.setAdapter(adaptor);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * Fetches the category titles and builds the spinner's adapter; on error true the spinner gets
     * no adapter, and failures are only logged.
     */
    private void getNoticeCategory() {
        HashMap<String, String> params = new HashMap<>();

        AppController.getAppController().getAppNetworkController().makeRequest(ServerConstants.NOTICE_CATEGORY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("error") == false) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                noticeCategoryList = new ArrayList<>();
                                // "All" goes first so that position 0 means no filter, matching
                                // the check in onItemSelected.
                                noticeCategoryList.add("All");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    noticeCategoryList.add(object.getString("noticecategorytitle"));
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, noticeCategoryList);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            AppController.getAppController().getInAppNotifier().log("Parse error", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppController.getAppController().getInAppNotifier().log("Error Response", error.toString());
                    }
                }, params);
    }

    /**
     * Fetches all notices and appends them to allNotice; the message view reports an empty result,
     * a parse failure or a network error in place of the list.
     */
    public void getAllNotice() {
        HashMap<String, String> params = new HashMap<>();

        AppController.getAppController().getAppNetworkController().makeRequest(ServerConstants.ALL_NOTICE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // An empty data array leaves the list empty and shows the "No Notice
                            // Found" message.
                            if (jsonArray.length() > 0) {
                                tvMessage.setVisibility(View.GONE);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject noticeData = jsonArray.getJSONObject(i);
                                    // The attachment array is sized from numberofattachments, and
                                    // the loop below walks the files array, filling slot j for
                                    // file j.
                                    String[] files = new String[noticeData.getInt("numberofattachments")];

                                    for (int j = 0; j < noticeData.getJSONArray("files").length(); j++) {
                                        JSONObject noticeAttachment = noticeData.getJSONArray("files").getJSONObject(j);
                                        // A fileurl that already contains a scheme is used as
                                        // given; otherwise it is joined to the entry's baseurl, so
                                        // baseurl "B/" and fileurl "a.pdf" give "B/a.pdf".
                                        if (noticeAttachment.getString("fileurl").contains("http://") || noticeAttachment.getString("fileurl").contains("https://")) {
                                            files[j] = noticeAttachment.getString("fileurl");
                                        } else {
                                            files[j] = noticeAttachment.getString("baseurl") + noticeAttachment.getString("fileurl");

                                        }
                                    }
                                    // Only the category titles are kept, in server order, for
                                    // display and for the spinner filter.
                                    ArrayList<String> category = new ArrayList<String>();
                                    for (int j = 0; j < noticeData.getJSONArray("noticecategory").length(); j++) {
                                        category.add(noticeData.getJSONArray("noticecategory").getJSONObject(j).getString("noticecategorytitle"));
                                    }
                                    NoticeData data = new NoticeData(noticeData.getString("noticetitle"),
                                            noticeData.getString("noticebody"),
                                            noticeData.getString("noticepublishdate"),
                                            category,
                                            noticeData.getString("noticeno"),
                                            files);
                                    // Notices are appended, so allNotice keeps the server's order.
                                    allNotice.add(data);
                                }
                                // A single notify after the whole batch refreshes the adapter
                                // built over allNotice.
                                adaptor.notifyDataSetChanged();
                            } else {
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("No Notice Found");
                            }

                        } catch (JSONException e) {
                            // A JSON error partway through keeps any notices already added to
                            // allNotice but skips the notify call.
                            tvMessage.setVisibility(View.VISIBLE);
                            tvMessage.setText("Something went wrong");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("Check network connection");
                    }
                }, params);
    }

    @Override
    public void onNoticeDialogCalled(NoticeData data) {
        ViewDialog dialog = new ViewDialog();
        dialog.showDialog(data.getName(), data.getDescription(), data.getTime(), data.getNoticeCategories(), data.getFiles());
    }

    /**
     * Being an inner class lets it use the fragment's context for its adapters and the dialog.
     */
    public class ViewDialog {

        /**
         * Each attachment URL and each category title is wrapped in a single-string NoticeData so
         * the dialog's two adapters can use them.
         */
        void showDialog(String title, String description, String time, ArrayList<String> noticecategory, String[] fileName) {

            List<NoticeData> attachmentList = new ArrayList<>();
            for (String name : fileName) {
                NoticeData data = new NoticeData(name);
                attachmentList.add(data);
            }
            AttachmentAdaptor attachmentAdaptor = new AttachmentAdaptor(attachmentList, context);

            List<NoticeData> categoryList = new ArrayList<>();
            for (int i = 0; i < noticecategory.size(); i++) {
                NoticeData data = new NoticeData(noticecategory.get(i));
                categoryList.add(data);
            }
            DialogAdaptor categoryAdaptor = new DialogAdaptor(categoryList, context);

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancelling turned off, the button below is the only way to close the dialog.
            dialog.setCancelable(false); //Optional
            dialog.setContentView(R.layout.dialog);


            LinearLayout attachment_icon = dialog.findViewById(R.id.attachment_icon);
            // The attachment header is hidden when the notice has no files.
            if (attachmentList.size() == 0) {
                attachment_icon.setVisibility(View.GONE);
            } else {
                attachment_icon.setVisibility(View.VISIBLE);
            }


            TextView tvName = dialog.findViewById(R.id.title);
            tvName.setText(title);

            TextView tvDescription = dialog.findViewById(R.id.description);
            tvDescription.setText(description);

            TextView tvTime = dialog.findViewById(R.id.date);

            try {
                // Code to convert time format
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                // The stored date is expected as yyyy-MM-dd; the same formatter is then switched
                // to MMM dd, yyyy, so month 03 is shown as the English abbreviation Mar.
                Date publishDate = sdf.parse(time);
                sdf.applyPattern("MMM dd, yyyy");
                tvTime.setText(sdf.format(publishDate));
            } catch (Exception e) {
                // Any parse failure falls back to the date string exactly as received.
                tvTime.setText(time);
            }

            RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
            // Categories scroll horizontally as a row, while attachments below are listed
            // vertically.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(categoryAdaptor);

            RecyclerView recyclerViewFile = dialog.findViewById(R.id.recyclerview2);
            recyclerViewFile.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewFile.setAdapter(attachmentAdaptor);

            Button btnDialog = dialog.findViewById(R.id.btn_dialog);

            btnDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
