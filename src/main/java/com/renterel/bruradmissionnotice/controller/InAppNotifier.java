/*
 * Shows Toast messages and writes debug logs. Each showToast overload first cancels the toast it
 * showed last, then makes and shows a new one, so a quick series of messages replaces rather than
 * queues. log writes to the error log only while DEBUG_ON is set.
 */
package com.renterel.bruradmissionnotice.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class InAppNotifier {
    public static final boolean DEBUG_ON = true;
    private Context context;
    private Toast toast = null;

    private InAppNotifier(Context context) {
        this.context = context;
    }

    static InAppNotifier getInstance(Context context) {
        // Returns a new notifier on every call, so cancelling the previous toast works only within
        // one instance.
        return new InAppNotifier(context);
    }

    public void showToast(String message) {
        dismiss();
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    public void showToast(String message, int duration) {
        dismiss();
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    public void showToast(String message, int gH, int gV, int gX, int gY, int duration) {
        dismiss();
        toast = Toast.makeText(context, message, duration);
        // The horizontal and vertical gravity flags are OR-ed into one value, and gX and gY offset
        // the toast from that position.
        toast.setGravity(gH | gV, gX, gY);
        toast.show();
    }

    public void showToast(String message, int duration, View view) {
        dismiss();
        toast = Toast.makeText(context, message, duration);
        toast.setView(view);
        toast.show();
    }

    public void dismiss() {
        if (toast != null)
            toast.cancel();
    }

    public void log(String tag, String message) {
        if (DEBUG_ON) {
            // Concatenating with "" turns a null tag into the text "null".
            Log.e("" + tag, "msg: " + message);
        }
    }
}
