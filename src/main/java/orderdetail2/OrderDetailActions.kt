/*
 * Gathers the order-detail navigation actions behind one companion object; each function forwards
 * its arguments unchanged to the matching OrderDetailDirections call, so callers need not use the
 * directions directly.
 */
package orderdetail2

import app.logistics.strings.OrderDetailDirections
import com.kakao.logistics.domain.model.order.OrderCancel

class OrderDetailActions {
    companion object {
        fun actionOrderDetail(popupMode : Boolean= false) =
            OrderDetailDirections.actionOrderDetail(popupMode)

        fun actionOrderDetailCancel(orderCancel: OrderCancel) =
            OrderDetailDirections.actionOrderDetailCancel(orderCancel)

        fun actionOrderDetailCanceled() =
            OrderDetailDirections.actionOrderDetailCanceled()

        fun actionOrderDetailError() =
            OrderDetailDirections.actionOrderDetailError()

        fun actionOrderDetailCanceledShare() =
            OrderDetailDirections.actionOrderDetailCanceledShare()

        /**
         * With no argument, the map action receives an empty order id.
         */
        fun actionOrderDetailMap(orderId: String = "") =
            OrderDetailDirections.actionOrderDetailMap(orderId)
    }
}
