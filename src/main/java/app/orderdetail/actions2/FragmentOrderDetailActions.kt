/*
 * Binds order-detail callbacks to a hosting Fragment. Back is forwarded to the activity's
 * OnBackPressedDispatcher. The service-center click logs an analytics event from the current
 * OrderDetailViewModel state, then starts the customer center activity. Both lambdas need the
 * fragment to be attached, because requireActivity and startActivity both need a host.
 */
package app.orderdetail.actions2

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.fragment.app.Fragment
import app.identity.IntentFactory
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.order.toTiaraOrderStatus
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel

class FragmentOrderDetailActions(
    fragment: Fragment,
    orderDetailViewModel: OrderDetailViewModel,
    analyticsAdapter: AnalyticsAdapter,
) : OrderDetailActions {
    override val onBackButtonClick: () -> Unit = {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    override val onServiceCenterClick: () -> Unit = {
        withState(orderDetailViewModel) { state ->
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "퀵_주문완료_고객센터연결",
                    customProps = mapOf("view_type" to orderDetailViewModel.tiaraViewType),
                    eventMetas = mapOf("type" to (state.order()?.toTiaraOrderStatus() ?: ""), "name" to orderDetailViewModel.tiaraPageType),
                )
            )
            fragment.startActivity(IntentFactory.customerCenter())
        }
    }
}
