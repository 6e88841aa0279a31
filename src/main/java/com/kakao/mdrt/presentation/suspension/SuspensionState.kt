/*
 * Holds the suspension screen's scene, pending action and penalty-count request, starting with
 * default content, no action and an unstarted request.
 */
package com.kakao.mdrt.presentation.suspension

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.booking8.PenaltyCount

data class SuspensionState(
    val scene: SuspensionScene = SuspensionScene.SuspensionSceneContent(),
    val action: SuspensionAction = SuspensionAction.NoneAction,
    val penaltyCountResponse: Async<PenaltyCount> = Uninitialized,
) : MavericksState {
    /**
     * Set once when each instance is built, so every copy rechecks it; only a Loading response
     * gives true.
     */
    val isLoading: Boolean = penaltyCountResponse is Loading
}
