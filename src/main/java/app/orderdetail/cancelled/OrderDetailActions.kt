/*
 * Supplies navigation directions for the order-detail screens. Most factory methods forward to
 * OrderDetailDirections. The from-cancel action is instead built locally by a private
 * NavDirections class, which carries its single flag in a Bundle.
 */
package app.orderdetail.cancelled

import android.os.Bundle
import androidx.navigation.NavDirections
import com.kakao.taxi.R.id as ActionIds
import app.logistics.strings.OrderDetailDirections
import com.kakao.logistics.domain.model.order.OrderCancel

class OrderDetailActions {

    /**
     * Data class, so two instances with the same popupMode are equal. The action id is fixed, and
     * popupMode is the only argument it carries.
     */
    private data class ActionOrderDetailFromCancel(val popupMode: Boolean = false) : NavDirections {
        override val actionId: Int = ActionIds.action_order_detail_from_cancel

        /**
         * Builds a new Bundle on each access and stores popupMode under the key "popupMode".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("popupMode", this.popupMode)
                return result
            }
    }

    companion object {

        fun actionOrderDetail(popupMode: Boolean = false): NavDirections = OrderDetailDirections.actionOrderDetail(popupMode)

        fun actionOrderDetailCancel(orderCancel: OrderCancel): NavDirections = OrderDetailDirections.actionOrderDetailCancel(orderCancel)

        fun actionOrderDetailCanceled(): NavDirections = OrderDetailDirections.actionOrderDetailCanceled()

        fun actionOrderDetailCanceledShare(): NavDirections = OrderDetailDirections.actionOrderDetailCanceledShare()

        fun actionOrderDetailError(): NavDirections = OrderDetailDirections.actionOrderDetailError()

        /**
         * Unlike its siblings, this returns the local class rather than delegating.
         */
        fun actionOrderDetailFromCancel(popupMode: Boolean = false): NavDirections = ActionOrderDetailFromCancel(popupMode)

        /**
         * An empty orderId is passed through as the default when no id is given.
         */
        fun actionOrderDetailMap(orderId: String = ""): NavDirections = OrderDetailDirections.actionOrderDetailMap(orderId)
    }
}
