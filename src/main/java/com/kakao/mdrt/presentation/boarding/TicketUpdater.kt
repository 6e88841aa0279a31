/*
 * Returns a copy of a BoardingMapState whose ticketSummary holds the given Async result, keeping
 * every other field unchanged.
 */
package com.kakao.mdrt.presentation.boarding

import com.airbnb.mvrx.Async
import app.booking8.TicketSummary

internal object TicketUpdater : Function2<BoardingMapState, Async<TicketSummary>, BoardingMapState> {
    override fun invoke(state: BoardingMapState, ticket: Async<TicketSummary>): BoardingMapState {
        return state.copy(ticketSummary = ticket)
    }
}
