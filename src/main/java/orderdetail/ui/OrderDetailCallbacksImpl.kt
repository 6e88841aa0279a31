/*
 * Maps order detail screen clicks to view model calls and analytics events, using the fragment
 * only to launch the customer center screen. Each handler is a lambda property built once with the
 * constructor arguments, so it holds those instances for as long as this object lives.
 */
package orderdetail.ui

import com.airbnb.mvrx.withState
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.fragment.app.Fragment
import app.identity.IntentFactory
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.toTiaraOrderStatus
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel

class OrderDetailCallbacksImpl(
    fragment: Fragment,
    orderDetailViewModel: OrderDetailViewModel,
    analyticsAdapter: AnalyticsAdapter,
) : OrderDetailCallbacks {
    override val onBackButtonClick: () -> Unit = {
        orderDetailViewModel.goToHome()

        analyticsAdapter.logTiara("퀵_주문완료_홈",
        )
    }

    override val onCancelButtonClick: () -> Unit = {
        orderDetailViewModel.requestCancelFee()
    }

    /**
     * The String argument is ignored, so every click opens the delivery status for the delivery
     * order type.
     */
    override val onDeliveryInfoClick: (String) -> Unit = {
        analyticsAdapter.logTiara("퀵_주문완료_기사님통화",
        )
        orderDetailViewModel.onDeliveryStatusClick(OrderType.DELIVERY)
    }

    /**
     * withState reads a state snapshot so the event can record the order's status, which falls
     * back to an empty string while no order is loaded.
     */
    override val onServiceCenterClick: () -> Unit = {
        withState(orderDetailViewModel) { state ->
            analyticsAdapter.logTiara(AnalyticsEvent.NewTiaraEvent(
                    actionName = "퀵_주문완료_고객센터연결",
                    customProps = mapOf("view_type" to orderDetailViewModel.tiaraViewType),
                    eventMetas =
                    mapOf(
                        "type" to (state.order()?.toTiaraOrderStatus() ?: ""),
                        "name" to orderDetailViewModel.tiaraPageType,
                    ),
                ),
            )
            // The screen opens only after the event has been logged, because both steps run in
            // order inside the same withState block.
            fragment.startActivity(IntentFactory.customerCenter())
        }
    }

    override val onCollapseClick: () -> Unit = {
        orderDetailViewModel.onCloseClick()
    }

    /**
     * Starts the check for adding another call and also dismisses the new order tooltip, so it
     * does not stay on screen after the user acts.
     */
    override val onAddMultiCallClick: () -> Unit = {
        orderDetailViewModel.fetchCanBizCall()
        orderDetailViewModel.hideNewOrderTooltip()
        analyticsAdapter.logTiara("퀵_주문완료_퀵추가로호출하기")
    }

    override val onNewOrderTooltipClick: () -> Unit = {
        orderDetailViewModel.hideNewOrderTooltip()
    }
}
