/*
 * Builds a quick-items request from the current order state and the reservation info given at
 * construction, then asks fendaRoViewModel to fetch the list. The request is sent only when
 * reservation info exists.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.item.QuickItemsRequestParams
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import com.kakao.logistics.feature.order.OrderState

internal class FetchQuickItemsOnState(
    private val reservationInfo: ReservationInfo?,
    private val fragment: OrderFormFragment,
): Function1<OrderState, Unit> {
    override fun invoke(orderState: OrderState) {
        // With null reservation info this callback does nothing. Otherwise the non-null value
        // becomes the fifth request argument.
        reservationInfo?.let {
            val depAddress = orderState.departureAddress
            val destAddress = orderState.destinationAddress
            val groupId = orderState.selectedBizGroup?.id
            val refId = orderState.referer?.refererId
            // Every request sent from here is tagged as coming from ReservationSet.
            val from = QuickItemsRequestParams.RequestFrom.ReservationSet
            val params = QuickItemsRequestParams(
                depAddress,
                destAddress,
                groupId,
                refId,
                it,
                fragment.orderViewModel.isBiz,
                orderState.tempOrderId,
                from
            )
            // The isBiz flag comes from orderViewModel at call time, not from the passed order
            // state.
            fragment.fendaRoViewModel.fetchQuickItemList(params)
        }
    }
}
