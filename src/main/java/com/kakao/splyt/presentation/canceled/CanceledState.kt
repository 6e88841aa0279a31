/*
 * Mavericks state for the canceled screen, combining the shown scene, a pending action and dialog,
 * and four Async request trackers, all starting at None or Uninitialized.
 */
package com.kakao.splyt.presentation.canceled

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState

/**
 * isLoading is a body property set at construction, so each copied state recomputes it from the
 * four Async fields.
 */
data class CanceledState(
    val scene: CanceledScene = CanceledScene.None,
    val action: CanceledAction = CanceledAction.None,
    val dialog: CanceledDialog = CanceledDialog.None,
    val initialize: Async<CanceledScene> = Uninitialized,
    val requestCancelBooking: Async<Unit> = Uninitialized,
    val requestNoShowClaim: Async<CanceledAction> = Uninitialized,
    val requestSendClaims: Async<Long> = Uninitialized
) : MavericksState {
    // True while any of the requests is still in progress
    val isLoading: Boolean = initialize is Loading<*>
            || requestCancelBooking is Loading<*>
            || requestNoShowClaim is Loading<*>
            || requestSendClaims is Loading<*>
}
