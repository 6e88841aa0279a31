/*
 * Routes order-detail clicks to the view model, the navigation controller or a dialog, each
 * captured from the constructor and held by the lambdas. Closing reads the view model's current
 * state to pick a home destination. Both reorder handlers start work on the view model, then
 * report to QuickAgainTracker using the view model's tiara properties.
 */
package app.orderdetail.actions

import androidx.fragment.app.FragmentManager
import com.airbnb.mvrx.withState
import app.orderdetail.cancelled.OrderDetailActions
import app.orderdetail.cancelled.QuickAgainTracker
import androidx.navigation.NavController
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import com.kakao.logistics.feature.orderdetail.upcall.UpCallPriceDialogFragment
import com.kakao.logistics.feature.orderdetail.upcall.UpCallPriceDialogFragment.UpCallPriceDialogArgs

class OrderDetailCallbacksImpl(
    fragmentManager: FragmentManager,
    orderDetailViewModel: OrderDetailViewModel,
    naviController: NavController
) : OrderDetailCallbacks {

    override val onCloseClick: () -> Unit = {
        withState(orderDetailViewModel) { state ->
            if (state.order()?.isDelivery() == true) {
                orderDetailViewModel.goToHome()
            } else {
                // A null order makes this false, so the quick home opens in its non-biz form.
                orderDetailViewModel.goToQuickHome(state.order()?.isBiz ?: false)
            }
        }
    }

    override val onUseQuickAgainClick: () -> Unit = {
        with(orderDetailViewModel) {
            // Called through with, so the tracker arguments below are read from the same view
            // model.
            fetchCanBizCall()
            QuickAgainTracker.onUseQuickAgainClick(tiaraOrderType, tiaraPageType, tiaraViewType, tiaraCancelType)
        }
    }

    /**
     * Passes true into the cancel-screen detail action.
     */
    override val onDetailClick: () -> Unit = {
        naviController.navigate(OrderDetailActions.actionOrderDetailFromCancel(true))
    }

    override val onUpCallApproveClick: (Order.UpCall) -> Unit = { upCall ->
        with(orderDetailViewModel) {
            // Reorders straight at the up-call's default price, unlike the custom-price handler,
            // which asks in a dialog first.
            reorderByUpCall(upCall.defaultPrice)
            QuickAgainTracker.onUseQuickAgainClick(tiaraOrderType, tiaraPageType, tiaraViewType, tiaraCancelType)
        }
    }

    override val onUpCallCustomPriceClick: (Order.UpCall) -> Unit = { upCall ->
        val args = UpCallPriceDialogArgs(UpCallPriceDialogArgs.From.CANCELED_ORDER, upCall)
        UpCallPriceDialogFragment.newInstance(args).show(fragmentManager, "UpCallPriceDialogFragment")
    }
}
