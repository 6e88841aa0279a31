/*
 * Builds the NavDirections for the order detail flow from a companion object, so callers need no
 * instance. Most factories pass their arguments straight to OrderDetailDirections. The from-map
 * action is instead a local private class that supplies its own action id and bundle.
 */
package com.kakao.logistics.feature.orderdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.kakao.taxi.R.id as ActionIds
import app.logistics.strings.OrderDetailDirections
import com.kakao.logistics.domain.model.order.OrderCancel

class OrderDetailNavActions {
    /**
     * Because this is a data class, two instances with the same popupMode are equal.
     */
    private data class ActionOrderDetailFromMap(
        val popupMode: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = ActionIds.action_order_detail_from_map
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so callers cannot change the stored flag
                // through it.
                val result = Bundle()
                // The destination must read the flag under this exact key.
                result.putBoolean("popupMode", this.popupMode)
                return result
            }
    }

    companion object {
        fun actionOrderDetailCancel(
            orderCancel: OrderCancel
        ): NavDirections = OrderDetailDirections.actionOrderDetailCancel(
            orderCancel = orderCancel
        )

        /**
         * An empty default orderId is passed through as-is.
         */
        fun actionOrderDetailMap(orderId: String = ""): NavDirections =
            OrderDetailDirections.actionOrderDetailMap(orderId = orderId)

        /**
         * This is the only factory that does not delegate to OrderDetailDirections.
         */
        fun actionOrderDetailFromMap(popupMode: Boolean = false): NavDirections =
            ActionOrderDetailFromMap(popupMode = popupMode)

        fun actionOrderDetailCanceled(): NavDirections =
            OrderDetailDirections.actionOrderDetailCanceled()

        fun actionOrderDetailCanceledShare(): NavDirections =
            OrderDetailDirections.actionOrderDetailCanceledShare()

        fun actionOrderDetail(popupMode: Boolean = false): NavDirections =
            OrderDetailDirections.actionOrderDetail(popupMode = popupMode)

        fun actionOrderDetailError(): NavDirections = OrderDetailDirections.actionOrderDetailError()
    }
}
