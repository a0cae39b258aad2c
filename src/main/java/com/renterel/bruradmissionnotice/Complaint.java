/*
 * Shows complaints and replies read from a bundled complaint.json asset rather than from the
 * network. A type spinner offering ALL, TYPE1 and TYPE2 picks which JSON arrays fill the lists
 * field, and lists then backs a second spinner. Choosing an entry in that second spinner puts its
 * description into the description view. Replies are taken from the first type1 complaint and
 * shown in the RecyclerView once, at creation. The floating button opens a dialog for typing a
 * complaint.
 */
package com.renterel.bruradmissionnotice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.adaptor.ReplyAdaptor;
import com.renterel.bruradmissionnotice.model.NoticeData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item-selected listener for both spinners; onItemSelected tells them apart by view
 * id.
 */
public class Complaint extends Fragment implements AdapterView.OnItemSelectedListener {
    ImageView post;
    TextView name,time,description;
    String complain;
    Spinner typeSpinner;
    Spinner complaintSpinner;
    Button fab;
    RecyclerView recyclerView;

    List<NoticeData> replies;

    ReplyAdaptor adaptor;
    LinearLayout linearLayout;
    /**
     * lists backs the complaint spinner and is cleared and refilled on each type selection.
     * replies is filled once by loadReplies.
     */
    List<NoticeData> lists;
    EditText editComment;
    private Context context;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.complaint, container, false);
        context = container.getContext();
        name = rootview.findViewById(R.id.title);
        time = rootview.findViewById(R.id.time);
        // description shows the text of whichever complaint is chosen in the second spinner.
        description = rootview.findViewById(R.id.complain);

        lists = new ArrayList<>();
        replies = new ArrayList<>();

        recyclerView = rootview.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        typeSpinner=rootview.findViewById(R.id.spinner1);
        complaintSpinner=rootview.findViewById(R.id.spinner);

        // Position order matters: onItemSelected maps position 0 to both types, 1 to type1 and 2
        // to type2.
        String[] items = new String[]{"ALL","TYPE1","TYPE2"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        // Once laid out, the spinner reports its initial position 0 to this listener, which fills
        // the complaint spinner with all complaints before any user tap.
        typeSpinner.setOnItemSelectedListener(this);
        typeSpinner.setAdapter(adapter);
        // Replies are loaded once here and do not depend on the spinner choice.
        loadReplies();

        fab = rootview.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                // A bare EditText is the dialog's whole content view. It is final so the button
                // callback can read it.
                final EditText input = new EditText(context);


                builder.setTitle("Enter Your Complain");
                builder.setView(input);

                // The entered text is read but not posted anywhere yet
                builder.setPositiveButton("Post", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String m_Text = input.getText().toString();}

                });


                builder.show();
            }
        });
        return rootview;
    }

    /**
     * Reads the entire asset into one buffer and decodes it as UTF-8, returning null on any
     * IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("complaint.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {

            return null;
        }
        return json;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // spinner1 is the type spinner; a selection there rebuilds the complaint list before the
        // complaint spinner is reattached.
        if(adapterView.getId() == R.id.spinner1)
        {
            String json = loadJSONFromAsset();
            // i is the type position. Each case clears lists first, so stale entries from the
            // previous type never remain.
            switch (i) {
                case 0:
                    try {
                        lists.clear();
                        NoticeData data;
                        // Case 0 appends type1 and then type2. For example, with 2 and 3 entries,
                        // positions 0–1 are type1 and positions 2–4 are type2.
                        JSONObject complaints = new JSONObject(json);
                        JSONArray type1 =complaints.getJSONArray("type1");
                        for(int j=0;j<type1.length();j++)
                        {
                            JSONObject complaint=type1.getJSONObject(j);
                            // The NoticeData name slot holds the type label here; time and
                            // description come from the complaint object.
                            data = new NoticeData("type1", complaint.getString("time"), complaint.getString("description"));
                            lists.add(data);
                        }
                        JSONArray type2 =complaints.getJSONArray("type2");
                        for(int j=0;j<type2.length();j++)
                        {
                            JSONObject complaint=type2.getJSONObject(j);
                            data = new NoticeData("type2", complaint.getString("time"), complaint.getString("description"));
                            lists.add(data);
                        }
                    } catch (JSONException ignored) {
                    }

                    // A JSONException partway through stops the loop, and the entries added before
                    // it stay in lists.
                    break;
                case 1:
                    try {
                        lists.clear();
                        NoticeData data ;
                        JSONObject complaints =new JSONObject(json);
                        JSONArray type1=complaints.getJSONArray("type1");
                        for(int j=0;j<type1.length();j++)
                        {
                            JSONObject complaint=type1.getJSONObject(j);
                            data = new NoticeData("type1", complaint.getString("time"), complaint.getString("description"));
                            lists.add(data);

                        }

                    }catch (JSONException e){

                    }
                    break;
                case 2:
                    try {
                        lists.clear();
                        NoticeData data ;
                        JSONObject complaints =new JSONObject(json);
                        JSONArray type2=complaints.getJSONArray("type2");
                        for(int j=0;j<type2.length();j++)
                        {
                            JSONObject complaint=type2.getJSONObject(j);
                            data = new NoticeData("type2", complaint.getString("time"), complaint.getString("description"));
                            lists.add(data);

                        }

                    }catch (JSONException e)
                    { }
                    break;
            }
            // The default ArrayAdapter displays each NoticeData through its toString.
            ArrayAdapter<NoticeData> arrayAdapter=new ArrayAdapter<NoticeData>(context,R.layout.simple_spinner_item,lists);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            complaintSpinner.setAdapter(arrayAdapter);
            // The listener is set after the adapter, so the complaint spinner also reports its
            // initial position and fills description with the first complaint.
            complaintSpinner.setOnItemSelectedListener(this);
            complaintSpinner.setAdapter(arrayAdapter);
            }
        // spinner is the complaint spinner. The position is read back from it, which gives the
        // same index as i.
        if(adapterView.getId() == R.id.spinner){
            i=complaintSpinner.getSelectedItemPosition();
            description.setText(lists.get(i).getDescription());
        }}

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Puts the comment field's string form into complain and then into a local parameter map under
     * the key "name".
     */
    void postcomment(){
        complain=editComment.toString();
        Map<String,String> params=new HashMap<>();
        params.put("name",complain);
    }
    /**
     * Replies come only from the first element of type1; each becomes a NoticeData of replier
     * name, time and text. An empty type1 array or a missing reply key throws, and the catch
     * ignores it, leaving replies partly or fully empty.
     */
    void loadReplies(){
        String json = loadJSONFromAsset();
        try {
            NoticeData data;
            JSONObject complaints =new JSONObject(json);
            JSONArray type1=complaints.getJSONArray("type1");
            JSONObject firstComplaint=type1.getJSONObject(0);

            JSONArray replyList = firstComplaint.getJSONArray("reply");
            for (int i = 0; i < replyList.length(); i++) {
                JSONObject reply = replyList.getJSONObject(i);
                data = new NoticeData(reply.getString("name"),reply.getString("time"), reply.getString("description"));
                replies.add(data);
            }

        }catch (JSONException ignored){

        }
        // The adapter is attached even after a parse failure, so the list shows whatever was
        // collected, possibly nothing.
        adaptor=new ReplyAdaptor(replies,context);
        recyclerView.setAdapter(adaptor);

    }
}
