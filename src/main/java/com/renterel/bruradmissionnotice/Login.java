/*
 * Signs an applicant in with HSC and SSC board, year and roll plus a phone number, then stores the
 * returned profile on the device. onCreate skips the form and opens Home when a non-zero applicant
 * number is already stored. Otherwise it fills the board and year spinners, whose listeners keep
 * the selected codes, names and years in fields. login validates the input, posts it to the login
 * endpoint and, on success, writes the profile through ApplicantDataHandler before opening Home
 * and finishing. A progress bar stays visible while the request is pending.
 */
package com.renterel.bruradmissionnotice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.renterel.bruradmissionnotice.constants.ServerConstants;
import com.renterel.bruradmissionnotice.controller.AppController;
import com.renterel.bruradmissionnotice.database.ApplicantDataHandler;
import com.renterel.bruradmissionnotice.model.NoticeData;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    private Spinner hscYearSpinner, sscYearSpinner;
    private EditText sscroll, hscroll, phone;
    /**
     * A single board list feeds both board spinners. Each entry pairs the code sent to the server
     * (its name) with the label stored locally (its description).
     */
    private ArrayList<NoticeData> brd;
    private String[] hscyears;
    private String[] sscyears;
    /**
     * These start null and are set by the spinner listeners, which each spinner triggers for its
     * initial item once laid out.
     */
    private String hscboard=null, sscboard=null;
    private String hscboardname=null,sscboardname=null;
    private String hscyear=null, sscyear=null;
    private ProgressBar progressBar;
    private ApplicantDataHandler applicantDataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_redesigned);
        applicantDataHandler = new ApplicantDataHandler(Login.this);
        Intent i = new Intent(Login.this, Home.class);
        // A stored applicant number of 0 means nobody is signed in; any other value skips the
        // form.
        if (applicantDataHandler.getApplicantNo() != 0) {
            startActivity(i);
            // Finishing removes Login from the back stack, so Back from Home does not return here.
            finish();
        } else {
            brd = new ArrayList<>();
            // A spinner index maps straight to brd.get(i); for example, index 3 gives code "4" and
            // the name "Dhaka".
            brd.add(new NoticeData("1", "Barisal"));
            brd.add(new NoticeData("2", "Chittagong"));
            brd.add(new NoticeData("3", "Comilla"));
            brd.add(new NoticeData("4", "Dhaka"));
            brd.add(new NoticeData("5", "Dinajpur"));
            brd.add(new NoticeData("6", "Jessore"));
            brd.add(new NoticeData("7", "Rajshahi"));
            brd.add(new NoticeData("8", "Sylhet"));
            brd.add(new NoticeData("9", "Madrasah"));
            brd.add(new NoticeData("10", "Equivalent Board"));
            brd.add(new NoticeData("11", "Tec"));
            brd.add(new NoticeData("12", "DIBS"));

            Spinner hscBoardSpinner = findViewById(R.id.hscBoardspinner);
            Spinner sscBoardSpinner = findViewById(R.id.sscBoardspinner);
            progressBar=findViewById(R.id.pb_login);

            // One adapter serves both board spinners because they offer the same choices.
            ArrayAdapter<NoticeData> boardAdapter = new ArrayAdapter<>(Login.this, android.R.layout.simple_spinner_dropdown_item, brd);
            boardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            hscBoardSpinner.setAdapter(boardAdapter);
            sscBoardSpinner.setAdapter(boardAdapter);
            hscYearSpinner = findViewById(R.id.hscYearspinner);
            // Years are listed newest first, and hscyears[i] is the year shown at position i.
            hscyears = new String[]{"2019", "2018"};
            ArrayAdapter<String> hscYearAdapter = new ArrayAdapter<>(Login.this, android.R.layout.simple_spinner_dropdown_item, hscyears);
            hscYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            hscYearSpinner.setAdapter(hscYearAdapter);
            hscYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Keeps the chosen year string for storing after a successful login.
                    hscyear = hscyears[i];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            sscYearSpinner = findViewById(R.id.Yearspinner);
            sscyears = new String[]{"2018", "2017", "2016"};
            ArrayAdapter<String> sscYearAdapter = new ArrayAdapter<>(Login.this, android.R.layout.simple_spinner_dropdown_item, sscyears);
            sscYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sscYearSpinner.setAdapter(sscYearAdapter);
            sscYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    sscyear = sscyears[i];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            hscBoardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The code is what the request sends as hboardno; the readable name is what
                    // gets stored on success.
                    hscboard = brd.get(i).getName();
                    hscboardname=brd.get(i).getDescription();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            sscBoardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Same pairing as the HSC spinner: the code goes out as sboardno, and the name
                    // is stored.
                    sscboard = brd.get(i).getName();
                    sscboardname=brd.get(i).getDescription();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            hscroll = findViewById(R.id.hscroll);
            sscroll = findViewById(R.id.sscroll);
            phone = findViewById(R.id.phonenumber);

            Button btnSubmit = findViewById(R.id.submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
        }

        // This runs outside the branch, so the logo link is set even when the activity is already
        // heading to Home. setContentView above makes the view available in both cases.
        ImageView imageView = findViewById(R.id.renterel_logo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from startActivity, such as no app able to open the link, is
                // swallowed.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.developer.example")));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Checks run in order: HSC roll, then SSC roll, then phone. The first failure shows a toast
     * and returns, so no request is made.
     */
    private void login() {
        String hrol = hscroll.getText().toString();
        // Only length is checked: "12345" fails and "123456" passes, whatever the characters are.
        if (hrol.length() < 6) {
            AppController.getAppController().getInAppNotifier().showToast("Enter HSC Roll correctly");
            return;
        }
        String srol = sscroll.getText().toString();
        if (srol.length() < 6) {
            AppController.getAppController().getInAppNotifier().showToast("Enter SSC Roll correctly");
            return;
        }
        String phoneNumber = phone.getText().toString();
        // Strips every non-digit, so "017-1234 5678" becomes "01712345678" with 11 digits and
        // passes. A leading +88 adds two digits, giving 13, and fails.
        String numericPhone = phoneNumber.replaceAll("[^\\d]", "");
        if (numericPhone.length() == 11) {

            HashMap<String, String> params = new HashMap<>();

            params.put("hboardno", hscboard);
            // The years sent come from the spinners' current positions, while the years stored
            // later come from the hscyear and sscyear fields set by the listeners.
            params.put("hpassyear", hscyears[hscYearSpinner.getSelectedItemPosition()]);
            params.put("hrollno", hrol);
            params.put("spassyear", sscyears[sscYearSpinner.getSelectedItemPosition()]);
            params.put("srollno", srol);
            params.put("sboardno", sscboard);
            // The digits-only phone number is sent and, on success, also stored.
            params.put("phone", numericPhone);


            // Shown just before the request; every callback path below hides it again.
            progressBar.setVisibility(View.VISIBLE);
            AppController.getAppController().getAppNetworkController().makeRequest(ServerConstants.LOGIN_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The server's error flag picks the branch. A missing error key throws and
                        // is handled by the catch below.
                        if (jsonObject.getBoolean("error")) {
                            progressBar.setVisibility(View.GONE);
                            AppController.getAppController().getInAppNotifier().showToast(jsonObject.getString("message"));
                        } else {
                            // A success body must hold data with primaryinfo, boardresult and
                            // applicantboardresult objects.
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject primaryInfo = data.getJSONObject("primaryinfo");
                            JSONObject boardResult = data.getJSONObject("boardresult");
                            JSONObject applicantBoardResult = data.getJSONObject("applicantboardresult");

                            int applicantNo = primaryInfo.getInt("applicantno");
                            String name = boardResult.getString("name");
                            String fName = boardResult.getString("fname");
                            String mName = boardResult.getString("mname");
                            String dob = boardResult.getString("dob");
                            String photoUrl = applicantBoardResult.getString("photourl");
                            // Every value is read before the first store call, so a missing field
                            // aborts with nothing written. Storing the applicant number is what
                            // makes onCreate skip the form on the next launch.
                            applicantDataHandler.storeApplicantNo(applicantNo);
                            applicantDataHandler.storeDOB(dob);
                            // Board names, not codes, are stored, together with the rolls and
                            // years the user entered.
                            applicantDataHandler.sboard(sscboardname);
                            applicantDataHandler.sroll(srol);
                            applicantDataHandler.syear(sscyear);
                            applicantDataHandler.hboard(hscboardname);
                            applicantDataHandler.hroll(hrol);
                            applicantDataHandler.hyear(hscyear);
                            applicantDataHandler.setApplicantImage(photoUrl);
                            applicantDataHandler.setFatherName(fName);
                            applicantDataHandler.setMotherName(mName);
                            applicantDataHandler.storeName(name);
                            applicantDataHandler.storePhone(numericPhone);

                            progressBar.setVisibility(View.GONE);

                            // Opens Home and finishes Login, the same as onCreate does for an
                            // existing sign-in.
                            Intent homeActivity = new Intent(Login.this, Home.class);
                            startActivity(homeActivity);
                            Login.this.finish();
                        }
                    } catch (JSONException e) {
                        // On a parse failure the progress bar is hidden, a retry toast is shown
                        // and the details are logged; nothing is stored.
                        progressBar.setVisibility(View.GONE);
                        AppController.getAppController().getInAppNotifier().showToast("Something went wrong! Try again");
                        AppController.getAppController().getInAppNotifier().log("Parse Error", e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport-level failures also hide the progress bar, so the user can submit
                    // again.
                    progressBar.setVisibility(View.GONE);
                    AppController.getAppController().getInAppNotifier().log("Error response", error.toString());
                    AppController.getAppController().getInAppNotifier().showToast("Check network connection and try again");
                }
            }, params);

        } else {
            // Reached when the digits-only phone number does not have exactly 11 digits.
            AppController.getAppController().getInAppNotifier().showToast("Invalid mobile number!");
        }

    }
}
