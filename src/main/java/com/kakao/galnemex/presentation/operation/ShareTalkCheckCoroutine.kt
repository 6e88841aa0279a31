/*
 * Works with ShareLocationConsentAction. After the dialog, that handler shares and, if the user
 * agrees, sets the flag this check reads, so later checks skip the dialog. check is a suspend
 * function and must be called from a coroutine.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.operation.RideStatus
import booking.BookingDetail

internal class ShareTalkCheckCoroutine(
    private val fragment: OperationFragment,
    private val onBoard: RideStatus.OnBoard,
    private val booking: BookingDetail,
) {
    // Shares right away once the share dialog was acknowledged, otherwise asks first.
    suspend fun check() {
        if (fragment.operationViewModel.isCheckedShareTalkDialog()) {
            fragment.shareBookingStatus(onBoard.shareUrl, booking)
        } else {
            with(fragment) { fragment.showShareLocationDialog(ShareLocationConsentAction(fragment, onBoard, booking)) }
        }
    }
}
