/*
 * Picks which order-detail UI to draw from the order the view model has loaded. Delivery orders go
 * to the delivery screen and all others to the PelriRio screen. Each screen gets its matching
 * handler and the shared modifier.
 */
package orderdetail

import com.airbnb.mvrx.compose.collectAsState
import app.orderdetail.actions2.OrderDetailActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import orderdetail.ui.OrderDetailCallbacks
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.feature.orderdetail.OrderDetailState
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import app.orderdetail.ui.OrderDetailDeliveryScreen
import pelririo.OrderDetailPelriRioScreen

@Composable
fun OrderDetailContentScreen(
    orderDetailViewModel: OrderDetailViewModel,
    orderDetailPelriRioHandler: OrderDetailActions,
    orderDetailDeliveryHandler: OrderDetailCallbacks,
    modifier: Modifier = Modifier,
) {
    val order: Order
    // Collecting this state makes the composable recompose whenever the order's async value
    // changes, so the early return below is checked again once a loaded order arrives.
    val orderAsync by orderDetailViewModel.collectAsState(OrderDetailState::order)

    // Nothing is shown until the order has loaded
    order = orderAsync()
        ?: return

    // Only the chosen branch receives its handler, so the other handler goes unused for this
    // order.
    if (order.isDelivery()) {
        OrderDetailDeliveryScreen(
            orderDetailViewModel = orderDetailViewModel,
            orderDetailDeliveryHandler = orderDetailDeliveryHandler,
            modifier = modifier,
        )
    } else {
        OrderDetailPelriRioScreen(
            orderDetailViewModel = orderDetailViewModel,
            orderDetailPelriRioHandler = orderDetailPelriRioHandler,
            modifier = modifier,
        )
    }
}
