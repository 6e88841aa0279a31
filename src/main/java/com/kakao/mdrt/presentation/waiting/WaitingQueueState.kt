package com.kakao.mdrt.presentation.waiting

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import com.kakao.mdrt.presentation.base.DialogState
import queue.WaitingQueue
import seat.ReleaseSeatResult

data class WaitingQueueState(
    val scene: WaitingQueueScene = WaitingQueueScene.WaitingQueue(),
    val action:WaitingQueueAction = WaitingQueueAction.None,
    val dialog: DialogState = DialogState.None,

    val waitingQueue: b_2<WaitingQueue> = d0_2,
    val deleteExpireQueueWaiting: b_2<ReleaseSeatResult> = d0_2,
) : u_2 {
    /**
     * True only while deleteExpireQueueWaiting is an i_2; the waitingQueue value never changes
     * this flag.
     */
    val isLoading = deleteExpireQueueWaiting is i_2
}
