/*
 * Turns a list of GarriVex tickets into GarriVexDatas. A ticket goes to the current list if it is
 * payable or paid and not yet expired; every other ticket goes to the history list. The current
 * list puts payable tickets first, then paid ones ordered by how close they are to expiry.
 * mapOfTicket converts each ticket into display text using resource strings from contextProvider.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexKind
import com.kakao.parking.data.model.GarriVexPaymentType
import com.kakao.parking.data.model.GarriVexState
import app.result2.UiResources
import app.result2.ContextualMapper
import app.res.StringResourceIds
import app.ui.util.format
import time.getDayInMillis

class GarriVexDataMapper(override val contextProvider: UiResources) :
    ContextualMapper<List<GarriVex>, GarriVexDatas> {
    override fun mapOf(payload: List<GarriVex>): GarriVexDatas {
        // A ticket is current only when its state is SEASON_INIT, IN_PAYMENT or IN_PROGRESS and
        // its expiredAt is not before now.
        val activeTickets = payload.filter { isActive(it) && !isExpired(it) }

        // 연장 필요
        val requiredExtension = activeTickets.filter { isPayable(it) }

        // 결제 등록 완료
        val paidTickets = activeTickets.filter { isPaid(it) }

        // History takes the exact complement of the activeTickets filter, so each input ticket
        // lands in exactly one list, and PAY_CANCEL tickets always go to history.
        return GarriVexDatas(
            tickets = (requiredExtension + getSortedPaidTickets(paidTickets))
                .map {
                    mapOfTicket(it)
                },
            historyTickets = payload.filter { !(isActive(it) && !isExpired(it)) }
                .map {
                    mapOfTicket(it)
                }
        )
    }

    /**
     * Buckets paid tickets and concatenates A_FEW_DAYS, then STARTED, then WAITING; within a
     * bucket the input order is kept because tickets are appended in iteration order.
     */
    private fun getSortedPaidTickets(paidTickets: List<GarriVex>): List<GarriVex> {
        val group = mutableMapOf<Group, MutableList<GarriVex>>()

        for (paidTicket in paidTickets) {
            val groupKey: Group = when {
                !isStarted(paidTicket) -> Group.WAITING
                // Started, non-short-term tickets with at most 7 units left count as near expiry;
                // 7 is inclusive here, matching the > 7 cut in getState.
                isAFewDaysAgo(paidTicket) && !isShortTerm(paidTicket) -> Group.A_FEW_DAYS
                else -> Group.STARTED
            }
            group.getOrPut(groupKey) { mutableListOf() }.add(paidTicket)
        }
        return group.getOrEmpty(Group.A_FEW_DAYS) + group.getOrEmpty(Group.STARTED) + group.getOrEmpty(Group.WAITING)
    }

    /**
     * Yields an empty list when a bucket was never created, so groups with no tickets add nothing.
     */
    private fun <K, V : List<E>, E> Map<K, V>.getOrEmpty(key: K) = this[key] ?: emptyList<E>()

    private fun isActive(ticket: GarriVex) = isPayable(ticket) || isPaid(ticket)

    private fun isPayable(ticket: GarriVex) = (ticket.state == GarriVexState.SEASON_INIT)

    private fun isPaid(ticket: GarriVex) = (ticket.state == GarriVexState.IN_PAYMENT ||
            ticket.state == GarriVexState.IN_PROGRESS)

    private fun isCancelled(ticket: GarriVex) = (ticket.state == GarriVexState.PAY_CANCEL)

    private fun isShortTerm(ticket: GarriVex) = (ticket.kind == GarriVexKind.SHORT_TERM)

    private fun isExpired(ticket: GarriVex) = ticket.expiredAt.time < System.currentTimeMillis()

    private fun isStarted(ticket: GarriVex) = ticket.startAt.time <= System.currentTimeMillis()

    private fun isAFewDaysAgo(ticket: GarriVex) = getAFewDaysAgo(ticket) <= 7

    /**
     * Long division truncates toward zero, so 3.5 units of getDayInMillis(1) left gives 3 and 0.5
     * gives 0.
     */
    private fun getAFewDaysAgo(ticket: GarriVex) = (ticket.expiredAt.time - System.currentTimeMillis()) / getDayInMillis(1)

    private fun mapOfTicket(ticket: GarriVex) = GarriVexData(
        token = ticket.token,
        name = ticket.parkingLotName,
        kind = getKind(ticket),
        state = getState(ticket),
        period = getPeriod(ticket),
        car = ticket.carNumber,
        isPayable = isPayable(ticket),
        isActive = isActive(ticket),
        isCancelled = isCancelled(ticket),
        ticket = ticket
    )

    private fun getKind(ticket: GarriVex) = getString(
        when (ticket.kind) {
            GarriVexKind.NORMAL -> StringResourceIds.parking_lot_detail_price_month_label
            GarriVexKind.WDAY -> StringResourceIds.parking_season_ticket_history_ticket_name_weekday
            GarriVexKind.SHORT_TERM -> StringResourceIds.parking_season_ticket_history_ticket_name_short
        }
    )

    /**
     * Checks run in order, so a payable ticket shows the new-ticket label even before it starts,
     * and only started, non-payable tickets reach the countdown.
     */
    private fun getState(ticket: GarriVex) = when {
        isPayable(ticket) -> GarriVexData.State(
            getString(StringResourceIds.parking_new_season_ticket, *arrayOf()), ""
        )
        !isStarted(ticket) -> GarriVexData.State(
            getString(StringResourceIds.parking_season_ticket_state_waiting, *arrayOf()), ""
        )
        else -> {
            val aFewDaysAgo = getAFewDaysAgo(ticket)
            // More than 7 units or short-term shows in use, 1 to 7 shows D-n with an extend
            // message, and 0 or less shows D-day; for example 3 left gives label D-3 and a message
            // formatted with day = 3.
            if (aFewDaysAgo > 7 || isShortTerm(ticket)) {
                GarriVexData.State(
                    getString(StringResourceIds.parking_season_ticket_state_in_use, *arrayOf()), ""
                )
            } else if (aFewDaysAgo > 0) {
                GarriVexData.State(
                    "D-$aFewDaysAgo",
                    getString(StringResourceIds.parking_season_ticket_extend_message, "day" to aFewDaysAgo)
                )
            } else {
                GarriVexData.State(
                    "D-day",
                    getString(StringResourceIds.parking_season_ticket_extend_message_day_0, *arrayOf())
                )
            }
        }
    }

    /**
     * SINGLE gives a start ~ end range in yy.MM.dd, while EXTENSION shows only the end date inside
     * a resource string prefixed by ~. WDAY tickets then append kindDetail in parentheses.
     */
    private fun getPeriod(ticket: GarriVex) = when (ticket.paymentType) {
        GarriVexPaymentType.SINGLE -> ticket.startAt.format("yy.MM.dd") + " ~ " + ticket.expiredAt.format("yy.MM.dd")
        GarriVexPaymentType.EXTENSION -> "~ ${
            getString(
                StringResourceIds.parking_season_ticket_until_date,
                "date" to ticket.expiredAt.format("yy.MM.dd")
            )
        }"
    }.let { format ->
        if (ticket.kind == GarriVexKind.WDAY) {
            "$format (${ticket.kindDetail})"
        } else {
            format
        }
    }

    /**
     * Sorting does not use declaration order; the concatenation in getSortedPaidTickets fixes the
     * order.
     */
    private enum class Group {
        A_FEW_DAYS, STARTED, WAITING
    }
}
