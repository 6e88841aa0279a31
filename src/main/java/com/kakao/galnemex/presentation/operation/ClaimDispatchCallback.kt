/*
 * Routes a chosen claim to the report dialog that matches its code: emergency, no-show or normal.
 * Each dialog gets a callback bound to the same fragment and claim, and that callback later sends
 * the selected answers to the view model's reportBooking. Any other code is ignored.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import com.kakao.galnemex.domain.model.remote.Claim
import com.kakao.galnemex.domain.model.remote.booking.BookingDetail
import com.kakao.galnemex.domain.model.remote.booking.BookingDriver

class ClaimDispatchCallback(
    private val fragment: OperationFragment,
    private val bookingCode: String,
    private val driver: BookingDriver,
    private val detail: BookingDetail
) : (Claim) -> Unit, OperationDialog {
    override fun invoke(claim: Claim) {
        when (claim.code) {
            Claim.ClaimCode.EMERGENCY -> with(fragment) { fragment.showReportEmergencyDialog(
                claim,
                bookingCode,
                EmergencyReportCallback(fragment, claim)
            ) }
            Claim.ClaimCode.NO_SHOW -> with(fragment) { fragment.showReportNoShowDialog(
                claim,
                NoShowReportCallback(fragment, claim)
            ) }
            // Only the normal dialog gets the driver's car number and the detail's car-seat flag.
            // The booking code goes only to the emergency dialog.
            Claim.ClaimCode.NORMAL -> with(fragment) { fragment.showReportNormalDialog(
                claim.answers,
                claim.title,
                driver.carNumber,
                detail.isExistCarSeat,
                NormalReportCallback(fragment, claim)
            ) }
            else -> Unit
        }
    }
}
