/*
 * Single-method callback that hands a title string to its implementer.
 */
package com.renterel.bruradmissionnotice.interfaces;

public interface OnMoreTabTitleListener {
    void onTitleReceived(String title);
}
