/*
 * State reducer that returns a copy of a LogViewState with pickId set to the captured value,
 * leaving every other field unchanged.
 */
package com.kakao.parking.presentation.pick

import com.kakao.parking.delegates.payment.v2.model.LogViewState

internal class LongFieldUpdate : Function1<LogViewState, LogViewState> {
    private val pickId: Long

    constructor(pickId: Long) {
        this.pickId = pickId
    }

    override fun invoke(update: LogViewState): LogViewState {
        return update.copy(pickId = pickId)
    }
}
