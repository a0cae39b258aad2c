/*
 * Wraps a single Volley RequestQueue in a lazily created singleton that sends form-encoded POST
 * requests. Callers get the instance from getInstance, then call makeRequest with a URL, optional
 * success and error listeners, and parameters. createRequest builds a StringRequest that forwards
 * responses to those listeners and supplies the parameters as the POST body, and addToRequestQueue
 * enqueues it. Results arrive later through Volley's callbacks; the boolean return only tells
 * whether the request was queued.
 */
package com.renterel.bruradmissionnotice.controller;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class AppNetworkController {
    /**
     * volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile AppNetworkController sSoleInstance;
    private static final String DEFAULT_TAG = "REQUEST";
    private RequestQueue mRequestQueue;
    private Context context;
    private AppNetworkController(Context context) {
        // Rejects a second construction once the singleton is set.
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        } else {
            this.context = context;
            mRequestQueue = getRequestQueue(context);
        }
    }

    private RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            // Uses the application context so the queue does not hold on to a caller's activity.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        this.context = context;
        return mRequestQueue;
    }

    /**
     * The first caller's context creates the queue; later calls ignore their argument and return
     * the same instance.
     */
    static AppNetworkController getInstance(Context context) {
        if (sSoleInstance == null) {
            synchronized (AppNetworkController.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new AppNetworkController(context);
                }
            }
        }

        return sSoleInstance;
    }


    /**
     * Returns false only when no queue exists; a true result says nothing about whether the
     * request later succeeds.
     */
    private <T> boolean addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            return false;
        }
        mRequestQueue.add(req);
        return true;
    }

    private StringRequest createRequest(String url, Response.Listener<String> success, Response.ErrorListener error, final HashMap<String, String> params, String tag) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The null checks let callers pass null to ignore a response or an error.
                if (success != null)
                    success.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError vError) {
                if (error != null)
                    error.onErrorResponse(vError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it encodes the body, so the map is read at send
                // time.
                return params;
            }
        };

        // A null or empty tag falls back to "REQUEST", so all untagged requests share one tag when
        // cancelled by tag.
        request.setTag(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);

        return request;
    }

    public boolean makeRequest(String url, Response.Listener<String> success, Response.ErrorListener error, final HashMap<String, String> params) {
        // Same as the tagged overload with an empty tag, which gives the default tag.
        return addToRequestQueue(createRequest(url, success, error, params, ""));
    }

    public boolean makeRequest(String url, Response.Listener<String> success, Response.ErrorListener error, final HashMap<String, String> params, String tag) {
        return addToRequestQueue(createRequest(url, success, error, params, tag));
    }
}
