package com.brisavik.newbike.presentation.complete.complete

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.Record

/**
 * Both results hold Uninitialized until their requests update them.
 */
data class State(
    val recordAsync: Async<Record> = Uninitialized,
    val fareMessagesAsync: Async<List<FareMessage>> = Uninitialized
) : MavericksState
