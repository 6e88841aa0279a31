/*
 * Immutable Mavericks state for the cancellation screen: the current scene, the dialog, a pending
 * action and two async request results.
 */
package com.kakao.mdrt.presentation.cancel

import okhttp3.ResponseBody
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.mdrt.presentation.base.DialogState

data class CancellationState(
    val scene: CancelState = CancelState.None,
    val dialog: DialogState = DialogState.None,
    val action: CancelEvent = CancelEvent.None,
    val cancelResponse: Async<ResponseBody> = Uninitialized,
    val asyncScene: Async<CancelState> = Uninitialized
) : MavericksState {
    /**
     * Computed in the constructor, so each state copy re-derives it; true while either request is
     * in flight.
     */
    val isLoading = asyncScene is Loading || cancelResponse is Loading
}
