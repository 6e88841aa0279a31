/*
 * Copies a ticket's price, point and coupon support, calculator flag, type and parking lot into a
 * LogViewState and leaves its other fields as they were.
 */
package com.kakao.parking.presentation.parkinglot

import com.kakao.parking.data.model.ItemType
import com.kakao.parking.domain.model.Ticket
import com.kakao.parking.delegates.payment.v2.model.LogViewState

internal class TicketToUiState(private val ticket: Ticket) : (LogViewState) -> LogViewState {
    override fun invoke(update: LogViewState): LogViewState = update.copy(
        amount = ticket.price,
        isPointSupported = ticket.isSupportPoint,
        isCouponSupported = ticket.isSupportCoupon,
        isShowCalculatorResult = ticket.isShowCalculatorResult,
        type = when (ticket.type) {
            // Only TICKET maps to an item type, and every other ticket type sets it to null.
            Ticket.Type.TICKET -> ItemType.TICKET
            else -> null
        },
        parkingLot = ticket.parkingLot
    )
}
