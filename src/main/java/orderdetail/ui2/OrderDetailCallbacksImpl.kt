/*
 * Routes order detail screen events to the view models, the tracker, a photo viewer and a price
 * dialog. Each handler is a lambda built at construction that captures the constructor arguments,
 * so the class keeps no fields of its own. Handlers that need current data read it through
 * withState on a view model, then call view model or tracker methods.
 */
package orderdetail.ui2

import android.content.Context
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.withState
import app.orderdetail.OrderDetailMapStatusViewModel
import app.orderdetail.OrderDetailMapViewModel
import app.orderdetail.UpCallTracker
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.toTiaraName
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import com.kakao.logistics.feature.orderdetail.upcall.UpCallPriceDialogFragment
import com.kakao.logistics.feature.photo.PhotoViewActivity

class OrderDetailCallbacksImpl(
    context: Context,
    fragment: Fragment,
    orderDetailViewModel: OrderDetailViewModel,
    mapStatusViewModel: OrderDetailMapStatusViewModel,
    mapViewModel: OrderDetailMapViewModel,
) : OrderDetailCallbacks {

    override val onCallToDriverClick: () -> Unit = {
        withState(orderDetailViewModel) { state ->
            state.order()?.orderType?.let { orderDetailViewModel.onDeliveryStatusClick(it) }
            // The tracker is called even when the order or its type is missing.
            UpCallTracker.onCallToDriverClick()
        }
    }

    /**
     * The tracker reads isCollapsed before toggleCollapsed runs, so it gets the value from before
     * the toggle; a null value counts as not collapsed.
     */
    override val onCollapseClick: () -> Unit = {
        withState(mapStatusViewModel) { state ->
            UpCallTracker.onCollapseClick(state.isCollapsed == true)
        }
        mapStatusViewModel.toggleCollapsed()
    }

    override val onUpCallCollapseClick: (Order.UpCall, isExpand: Boolean) -> Unit = { upcall, isExpand ->
        UpCallTracker.onUpCallCardFoldableChanged(isUpCallCardExpanded = isExpand, upCall = upcall)
        mapStatusViewModel.toggleUpCallCard()
    }

    override val onShowDetailClick: () -> Unit = {
        orderDetailViewModel.onMapDetailClick()
    }

    override val onSignatureClick: (String) -> Unit = { imageUrl ->
        context.startActivity(PhotoViewActivity.getIntent(context, imageUrl))
    }

    /**
     * A position of zero is ignored, so only nonzero positions reach the view model.
     */
    override val onMapPaddingAnchorChanged: (Int) -> Unit = {
        if (it != 0) orderDetailViewModel.setMapStatusViewStaticContentTopPosition(it)
    }

    /**
     * The reorder is requested first; the tracking block is skipped when the state holds no order.
     */
    override val onUpCallApproveClick: (payAmount: Int) -> Unit = { payAmount ->
        orderDetailViewModel.reorderByUpCall(payAmount)
        withState(orderDetailViewModel) { state ->
            state.order()?.let { order ->
                with(order) {
                    // A missing upCall or status gives an empty name, and a missing userBill sends
                    // 0 as the bill amount.
                    val upcallStatus = upCall?.status?.toTiaraName() ?: ""
                    UpCallTracker.onUpCallApproveClick(upcallStatus, payAmount, userBill?.payAmount ?: 0)
                }
            }
        }
    }

    /**
     * The dialog is shown on the parent fragment's manager with its class name as the tag, and
     * tracking follows the show call.
     */
    override val onUpCallCustomClick: (Order.UpCall) -> Unit = {
        UpCallPriceDialogFragment.newInstance(
            UpCallPriceDialogFragment.UpCallPriceDialogArgs(
                from = UpCallPriceDialogFragment.UpCallPriceDialogArgs.From.ORDER_DETAIL,
                orderUpCall = it,
            )
        ).show(fragment.parentFragmentManager, "UpCallPriceDialogFragment")
        UpCallTracker.onUpCallCustomClick(it)
    }

    override val onMapBannerHeightChanged: (Int) -> Unit = { height ->
        mapViewModel.setMapBannerHeight(height)
    }
}
