/*
 * Reads the havePassTicket flag from a State as a Boolean, unlike the untyped getters.
 */
package com.brisavik.newbike.presentation.home

object HavePassTicketGetter : (State) -> Boolean {
    override fun invoke(state: State): Boolean = state.havePassTicket
}
