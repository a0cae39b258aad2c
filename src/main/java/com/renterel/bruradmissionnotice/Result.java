/*
 * Asks the server for the results page address and shows that page in a WebView, with a progress
 * bar and a message view for the waiting and failure states. The response's tab title goes to the
 * host activity through OnMoreTabTitleListener. onAttach must have run before a successful
 * response arrives, because the success path calls the listener it stores.
 */
package com.renterel.bruradmissionnotice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renterel.bruradmissionnotice.constants.ServerConstants;
import com.renterel.bruradmissionnotice.controller.AppController;
import com.renterel.bruradmissionnotice.interfaces.OnMoreTabTitleListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends Fragment {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvMessage;
    /**
     * Set in onAttach from the host activity.
     */
    private OnMoreTabTitleListener tabTitleListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements
        // OnMoreTabTitleListener.
        tabTitleListener = (OnMoreTabTitleListener) context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.result, container, false);

        webView = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.pb_result);
        tvMessage = view.findViewById(R.id.tv_message_result);
        WebSettings webSetting = webView.getSettings();
        // JavaScript is enabled so the loaded results page can run its scripts.
        webSetting.setJavaScriptEnabled(true);
        getResultUrl();
        return view;
    }

    /**
     * Starts in a loading state with only the progress bar visible; each response path hides the
     * bar and shows either the WebView or the message.
     */
    private void getResultUrl() {

        webView.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();

        AppController.getAppController().getAppNetworkController().makeRequest(ServerConstants.GET_RESULT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // When error is true, the server's own message text is shown and no
                            // page is loaded.
                            if (jsonObject.getBoolean("error")){
                                tvMessage.setText(jsonObject.getString("message"));
                                tvMessage.setVisibility(View.VISIBLE);
                            } else {
                                // "More" is used as the tab title when the response has no
                                // tab_title.
                                String tabTitle = "More";
                                if (jsonObject.has("tab_title")) {
                                    tabTitle = jsonObject.getString("tab_title");
                                }
                                tabTitleListener.onTitleReceived(tabTitle);

                                // getString throws if result_url is missing, which leads to the
                                // parse-error branch below after the title has already been sent.
                                String resultUrl = jsonObject.getString("result_url");
                                webView.setVisibility(View.VISIBLE);
                                webView.loadUrl(resultUrl);
                            }
                        } catch (JSONException e) {
                            AppController.getAppController().getInAppNotifier().log("Parse error", e.toString());
                            tvMessage.setText("There was some problem getting result. Please try again");
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the same retry message as a parse failure and logs the
                // Volley error.
                progressBar.setVisibility(View.GONE);
                tvMessage.setText("There was some problem getting result. Please try again");
                tvMessage.setVisibility(View.VISIBLE);
                AppController.getAppController().getInAppNotifier().log("Response error", error.toString());
            }
        }, params);
    }
}
