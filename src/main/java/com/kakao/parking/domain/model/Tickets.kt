/*
 * Holds TicketMapper's result: the per-day ticket lists, the flags and overall availability.
 */
package com.kakao.parking.domain.model

data class Tickets(
    val todayTickets: List<Ticket>,
    val tomorrowTickets: List<Ticket>,
    val isAvailableToday: Boolean,
    val isAvailableTomorrow: Boolean,
    val available: Ticket.Available,
)
