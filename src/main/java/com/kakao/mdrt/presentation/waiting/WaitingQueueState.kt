/*
 * Immutable Mavericks state for the waiting-queue screen: the current scene, a pending action, a
 * dialog, and two async request results that start as Uninitialized.
 */
package com.kakao.mdrt.presentation.waiting

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.kakao.mdrt.presentation.base.DialogState
import app.booking8.WaitingQueue
import okhttp3.ResponseBody

/**
 * Every field has a default, so the no-argument constructor yields the initial state.
 */
data class WaitingQueueState(
    val scene: WaitingQueueScene = WaitingQueueScene.WaitingQueue(),
    val action:WaitingQueueAction = WaitingQueueAction.None,
    val dialog: DialogState = DialogState.None,

    val waitingQueue: Async<WaitingQueue> = Uninitialized,
    val deleteExpireQueueWaiting: Async<ResponseBody> = Uninitialized,
) : MavericksState {
    /**
     * True only while deleteExpireQueueWaiting is an Loading; the waitingQueue value never changes
     * this flag.
     */
    val isLoading = deleteExpireQueueWaiting is Loading
}
