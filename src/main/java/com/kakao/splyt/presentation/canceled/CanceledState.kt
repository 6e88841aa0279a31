package com.kakao.splyt.presentation.canceled

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2

/**
 * isLoading is computed once when an instance is built, so every copy() recomputes it from the
 * four request fields.
 */
data class CanceledState(
    val scene: CanceledScene = CanceledScene.None,
    val action: CanceledAction = CanceledAction.None,
    val dialog: CanceledDialog = CanceledDialog.None,
    val initialize: b_2<CanceledScene> = d0_2,
    val requestCancelBooking: b_2<Unit> = d0_2,
    val requestNoShowClaim: b_2<CanceledAction> = d0_2,
    val requestSendClaims: b_2<Long> = d0_2
) : u_2 {
    // True while any of the requests is still in progress
    val isLoading: Boolean = initialize is i_2<*>
            || requestCancelBooking is i_2<*>
            || requestNoShowClaim is i_2<*>
            || requestSendClaims is i_2<*>
}
