/*
 * Handles the answer from the location share consent dialog. Agreeing sets the checked flag.
 * Declining still shares and only leaves the flag unset, so the dialog is asked again next time.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.operation.RideStatus
import booking.BookingDetail

internal class ShareLocationConsentAction(
    private val fragment: OperationFragment,
    private val onBoard: RideStatus.OnBoard,
    private val booking: BookingDetail,
) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        if (agreed) fragment.operationViewModel.setIsCheckedShareTalkDialog()
        fragment.shareBookingStatus(onBoard.shareUrl, booking)
    }
}
