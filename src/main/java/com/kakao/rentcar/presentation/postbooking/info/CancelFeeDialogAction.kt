/*
 * State callback that opens the cancel-fee dialog with the fee from a captured CancelInfo.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.CancelInfo

internal class CancelFeeDialogAction(private val fragment: PostBookingMainFragment, private val info: CancelInfo) : Function1<PostBookingMainState, Unit> {

    override fun invoke(state: PostBookingMainState) {
        // Nothing happens while cancelReason is null; otherwise the current reason is passed along
        // with the fee.
        state.cancelReason?.let { fragment.showCancelFeeDialog(info.cancelFee, it) }
    }
}
