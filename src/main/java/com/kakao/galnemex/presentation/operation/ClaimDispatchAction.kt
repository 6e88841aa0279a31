/*
 * Shows the report dialog that matches a claim's code and gives it an answer handler that files
 * the report through the fragment's view model. The emergency dialog also gets the title, and the
 * normal dialog also gets the driver's car number and whether the booking has a car seat. Any
 * other code shows nothing.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.model3.Claim
import booking.BookingDetail
import booking.BookingDriver

internal class ClaimDispatchAction(
    private val fragment: OperationFragment,
    private val title: String,
    private val driver: BookingDriver,
    private val booking: BookingDetail,
) : (Claim) -> Unit {
    override fun invoke(claim: Claim) {
        when (claim.code) {
            Claim.ClaimCode.EMERGENCY -> with(fragment) {
                fragment.showReportEmergencyDialog(claim, title, ClaimEmergencyAnswerAction(fragment, claim))
            }
            Claim.ClaimCode.NO_SHOW -> with(fragment) {
                fragment.showReportNoShowDialog(claim, ClaimNoShowAnswerAction(fragment, claim))
            }
            Claim.ClaimCode.NORMAL -> with(fragment) { fragment.showReportNormalDialog(
                claim.answers,
                claim.title,
                driver.carNumber,
                booking.isExistCarSeat(),
                ClaimNormalAnswersAction(fragment, claim),
            ) }
            else -> Unit
        }
    }
}
