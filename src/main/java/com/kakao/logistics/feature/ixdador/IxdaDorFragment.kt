/*
 * Shows a Compose screen for an order. One activity-scoped view model feeds both the screen and
 * four lazily built callback helpers, and each helper receives this fragment and that same view
 * model. After the view is created, observe() subscribes to the cancel-confirm text, the cancel
 * result and a biz-call check, which turns failures into toasts and routes each check result
 * either to a dialog or to the order screen. Analytics properties are read fresh from view model
 * state on every access.
 */
package com.kakao.logistics.feature.ixdador

import ixdador.IxdaDorScreen


import ixdador.IxdaDorViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import app.ixdador.ui.IxdaDorCallbacks
import app.ixdador.ui.IxdaDorCallbacksImpl
import app.renbeza.createRenbezaComposeView
import app.error.getDefaultMessage
import app.ext2.showCommonErrorToast
import app.home.FinishCallbacks
import app.home.FinishCallbacksImpl
import app.dradavex.OrderErrorCode
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.t.library.core.util.exception.GatewayException
import order.detail.IxdaDorCancelEventHandler
import order.detail.IxdaDorCancelEventHandlerImpl
import order.detail.callbacks.OrderDetailCallbacks
import order.detail.callbacks.OrderDetailCallbacksImpl
import org.koin.android.ext.android.inject
import com.kakao.taxi.R

class IxdaDorFragment : LogisticsBaseMavericksFragment(), IxdaDorView, ScreenTrackable {
    companion object {
        fun newInstance(): IxdaDorFragment {
            return IxdaDorFragment()
        }
    }

    override val screenName: String = "\ud035_\uc8fc\ubb38\uc644\ub8cc_\ud3b8\uc758\uc810\ud0dd\ubc30"

    /**
     * withState runs on each read, so the brand reflects the state when the page view is tracked;
     * a missing order or store company gives an empty string.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = withState(ixdaDorViewModel) { state ->
            mapOf(
                "brand" to state.convOrder()?.convStoreCompany?.code.orEmpty()
            )
        }
    /**
     * Uses the same per-read lookup as the brand; a null order or service type yields an empty
     * name.
     */
    override val pageViewMeta: Map<String, String>
        get() = withState(ixdaDorViewModel) { state ->
            mapOf(
                "name" to state.convOrder()?.serviceType?.toTiaraServiceType().orEmpty()
            )
        }

    private val koinAnalyticsLazy : Lazy<AnalyticsAdapter> = inject()
    /**
     * This is initialized eagerly during construction and reads koinAnalyticsLazy.value at once.
     * Kotlin initializes properties in declaration order, so koinAnalyticsLazy must stay declared
     * above this line or the call would hit an uninitialized field.
     */
    override val dialogAnalyticsAdapter: AnalyticsAdapter = getKoinAnalytics()
    private fun getKoinAnalytics() : AnalyticsAdapter {
        return koinAnalyticsLazy.value
    }

    /**
     * IxdaDorFragment 의 viewModel 을 가져옵니다.
     */
    private val ixdaDorViewModel: IxdaDorViewModel by activityViewModel()
    /**
     * The helpers are lazy, so each is first built when onCreateView asks for it, and each is then
     * reused for the fragment's lifetime.
     */
    private val dialogHelperLazy : Lazy<IxdaDorCancelEventHandler> = lazy { IxdaDorCancelEventHandlerImpl(this, ixdaDorViewModel) }
    private fun getDialogHelper() : IxdaDorCancelEventHandler = dialogHelperLazy.value

    private val actionHelperLazy : Lazy<OrderDetailCallbacks> = lazy { OrderDetailCallbacksImpl(this,ixdaDorViewModel) }
    private fun getActionHelper() : OrderDetailCallbacks = actionHelperLazy.value

    private val orderDetailHelperLazy : Lazy<IxdaDorCallbacks> = lazy { IxdaDorCallbacksImpl(this,ixdaDorViewModel)}
    private fun getOrderDetailHelper() : IxdaDorCallbacks = orderDetailHelperLazy.value


    private val resourceHelperLazy : Lazy<FinishCallbacks> = lazy { FinishCallbacksImpl(this) }
    private fun getResourceHelper() : FinishCallbacks = resourceHelperLazy.value



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The getter names do not match the slots: the IxdaDorCallbacks helper handles content
        // events, OrderDetailCallbacks handles canceled events, and FinishCallbacks handles error
        // events.
        return createRenbezaComposeView {
            IxdaDorScreen(
                ixdaDorViewModel = ixdaDorViewModel,
                ixdaDorContentEventHandler = getOrderDetailHelper(),
                ixdaDorCancelEventHandler = getDialogHelper(),
                ixdaDorCanceledEventHandler = getActionHelper(),
                ixdaDorErrorEventHandler = getResourceHelper(),
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
            )
        }
    }

    /**
     * Only GatewayException codes are told apart. A non-cancelable order shows the server message
     * and stays on screen. Other gateway codes show the default message for that exception, and
     * any other throwable goes to the common error toast.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is GatewayException) {
            when (throwable.code) {
                OrderErrorCode.NON_CANCELABLE_ORDER.code -> app.util.toast(requireContext(), throwable.message)
                // The order is already cancelled, so the server message is shown and the detail
                // screen is closed instead of staying on a stale order.
                OrderErrorCode.CANCELED_ORDER.code -> {
                    app.util.toast(requireContext(), throwable.message)
                    requireActivity().finish()
                }
                else -> app.util.toast(requireContext(), throwable.getDefaultMessage(requireContext()))
            }
        } else {
            showCommonErrorToast(throwable)
        }
    }

    private fun observe() {
        // Confirm-text failures always use the common toast, while cancel failures go through
        // handleError for code-specific handling.
        ixdaDorViewModel.onAsync(
            IxdaDorState::convCancelConfirmText,
            onFail = { showCommonErrorToast(it) },
        )
        ixdaDorViewModel.onAsync(
            IxdaDorState::cancelOrder,
            onFail = { handleError(it) }
        )
        // The second argument resets canBizCall to Uninitialized in state. The failure lambda
        // toasts the error and returns true, as does the result lambda below.
        ixdaDorViewModel.onEvent(
            IxdaDorState::canBizCall,
            { it.copy(canBizCall = Uninitialized) },
            { throwable ->
                showCommonErrorToast(throwable)
                true
            }
        ) { canBizCall ->
            when (canBizCall) {
                true -> {
                    showBizSelectDialog()
                }
                // Every false result leaves this screen for OrderActivity. The explanatory toast
                // appears only when the current order exists and is a biz order.
                false -> {
                    // 비즈 주문이면 안내 토스트 후 주문 화면으로 이동
                    withState(ixdaDorViewModel) {
                        val order = it.convOrder()
                        if (order != null && order.isBiz) {
                            app.util.toast(requireContext(), R.string.logistics_order_detail_toast_biz_disabled_from_biz_order)
                        }
                    }
                    // The order screen is started from the still-live activity before that
                    // activity is finished.
                    startActivity(OrderActivity.getIntent(requireContext()))
                    requireActivity().finish()
                }
            }
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions are registered each time the view is created, and only then is the tooltip
        // state requested.
        observe()
        ixdaDorViewModel.fetchNewOrderTooltipState()
    }
}
