/*
 * Maps a Pick onto a LogViewState by returning a copy of the given state that carries the pick's
 * price, coupon, card key, item type and parking lot, with isPicked set to true. Fields not set
 * here keep their values from the input state.
 */
package com.kakao.parking.ui

import com.kakao.parking.data.model.ItemType
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PriceItemType
import com.kakao.parking.domain.model.toParkingCoupon
import com.kakao.parking.delegates.payment.v2.model.LogViewState

internal class PickedStateUpdater(private val pick: Pick): Function1<LogViewState, LogViewState> {
    override fun invoke(state: LogViewState): LogViewState {
        val extraPrice = pick.priceItem.extraPrice

        val tPointUseFlag = pick.tPointUseFlag
        val couponId = pick.paymentMethod.coupon?.id?.toString()
        // The card key comes from the first non-null payment method, checked in the order card,
        // phone, tPoint. For phone and tPoint only the first entry of methods is used, so an empty
        // or null list gives null.
        val cardKey = when {
            pick.paymentMethod.card != null -> pick.paymentMethod.card?.autopayCardKey
            pick.paymentMethod.phone != null -> pick.paymentMethod.phone?.methods?.firstOrNull()?.autopayCardKey
            pick.paymentMethod.tPoint != null -> pick.paymentMethod.tPoint?.methods?.firstOrNull()?.autopayCardKey
            else -> null
        }
        val isTicketItem = pick.priceItem.isTicketItem()
        // Only ticket and time price types map to an item type; any other type gives null.
        val itemType = when (pick.priceItem.priceType) {
            PriceItemType.TICKET_ITEM -> ItemType.TICKET
            PriceItemType.TIME_ITEM -> ItemType.PASS
            else -> null
        }

        return state.copy(
                extraPrice = extraPrice,
                tPointUseFlag = tPointUseFlag,
                couponId = couponId,
                cardKey = cardKey,
                isPicked = true,
                isTicketItem = isTicketItem,
                ticketItemType = itemType,
                coupon = pick.paymentMethod.coupon?.toParkingCoupon(),
                parkingLot = pick.parkingLot,
        )
    }
}
