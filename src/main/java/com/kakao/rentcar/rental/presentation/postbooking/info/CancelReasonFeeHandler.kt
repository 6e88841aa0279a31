/*
 * State callback that opens the cancel-booking dialog with the fee from the captured cancelInfo
 * and the reason held in the state.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelReasonFeeHandler(
    private val fragment: PostBookingMainFragment,
    private val cancelInfo: CancelInfo
) : (PostBookingMainState) -> Unit {
    override fun invoke(state: PostBookingMainState) {
        // When cancelReason is null, no dialog is shown.
        state.cancelReason?.let { reason -> fragment.showCancelBookingDialog(cancelInfo.cancelFee, reason) }
    }
}
