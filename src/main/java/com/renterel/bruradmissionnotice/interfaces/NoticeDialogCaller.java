/*
 * Single-method callback that hands a NoticeData to its implementer.
 */
package com.renterel.bruradmissionnotice.interfaces;

import com.renterel.bruradmissionnotice.model.NoticeData;

public interface NoticeDialogCaller {
    void onNoticeDialogCalled(NoticeData noticeData);
}
