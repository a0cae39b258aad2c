/*
 * Single-method callback passing a title and a message to its implementer.
 */
package com.renterel.bruradmissionnotice.interfaces;

public interface ShowDialogListener {
    void onDialogShowCalled(String title, String message);
}
