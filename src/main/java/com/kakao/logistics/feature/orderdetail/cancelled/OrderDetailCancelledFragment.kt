/*
 * Shows the detail screen for a cancelled delivery order and drives what happens after it: a
 * coupon offer, a new order, or a reorder with an up-call amount. The Compose screen reads the
 * activity-scoped OrderDetailViewModel, while the fragment-scoped OrderDetailCancelledViewModel
 * only loads coupon templates here. Observers set up in onViewCreated chain the steps. A loaded
 * order may trigger a coupon template fetch, and its first template opens CancelledCouponDialog.
 * That dialog's result may lead to a biz-call check and then to the order screen. Successful paths
 * end by finishing the host activity, usually after starting OrderActivity or OrderDetailActivity.
 */
package com.kakao.logistics.feature.orderdetail.cancelled

import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import app.resources8.StringIds
import app.orderdetail.actions.OrderDetailCallbacksImpl
import app.biz.dialog.createChooseNewCallTypeDialog
import app.orderdetail.cancelled.OrderDetailCanceledScreen
import app.orderdetail.cancelled.OrderDetailCancelledViewModel
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.feature.orderdetail.OrderDetailActivity
import com.kakao.logistics.feature.orderdetail.OrderDetailState
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import com.kakao.logistics.feature.orderdetail.coupon.cancelled.CancelledCouponDialog
import com.kakao.t.library.core.util.exception.GatewayException
import app.renbeza.createRenbezaComposeView
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.dradavex.OrderErrorCode
import app.ext2.showCommonErrorToast
import app.ui.util.format
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import app.logistics.strings.LogisticsStringIds
import org.koin.android.ext.android.inject
import unnamed.RenbezaTheme
import app.ui.util.toast

/**
 * Implements ScreenTrackable through screenName and the two page-view maps at the end; apart from
 * the fixed screen name, all values come from fields of the shared order-detail view model.
 */
class OrderDetailCancelledFragment : LogisticsBaseMavericksFragment(), ScreenTrackable {

    private val tracker: AnalyticsAdapter by inject()

    /**
     * Activity-scoped, so the order, up-call response and biz-call flags it holds are shared with
     * the hosting activity rather than recreated with this fragment.
     */
    private val orderDetailViewModel: OrderDetailViewModel by activityViewModel()
    private val viewModel: OrderDetailCancelledViewModel by fragmentViewModel()
    private val navController by lazy { findNavController() }
    /**
     * Lazy, so the nav controller and child fragment manager are looked up only when the Compose
     * content first uses the router, after the fragment is attached.
     */
    private val router by lazy { OrderDetailCallbacksImpl(childFragmentManager, orderDetailViewModel, navController) }
    override val screenName: String = "퀵_주문완료_배송취소"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole UI is a Compose tree; the screen takes the shared view model directly and
        // sends user actions to router, not to this fragment.
        return createRenbezaComposeView {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = RenbezaTheme.colors.bg),
                contentAlignment = Alignment.TopStart,
            ) {
                OrderDetailCanceledScreen(
                    orderDetailViewModel = orderDetailViewModel,
                    eventHandler = router,
                    modifier = Modifier
                        .fillMaxSize()
                        .systemBarsPadding(),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls need viewLifecycleOwner, which only exists after onCreateView has returned a
        // view, so they cannot move into onCreate.
        observeEvents()
        registerFragmentResultListeners()
    }

    /**
     * Picks one of three dialog layouts from the error type and code; every path uses the warning
     * icon and a single confirm button.
     */
    private fun showErrorDialog(throwable: Throwable) {
        // Runs before branching, so every error path clears the stored up-call response first.
        orderDetailViewModel.clearReorderUpCallResponse()
        if (throwable is GatewayException) {
            // A payment-failure code from the gateway gets the fixed title and generic
            // description, the same text as a non-gateway error below.
            if (throwable.code == OrderErrorCode.REORDER_PAYMENT_ERROR.code) {
                standardDialog {
                    icon(ImageSource.IconStyle.WarningIcon)
                    title(LogisticsStringIds.logistics_order_form_request_fail_dialog_title)
                    message(LogisticsStringIds.logistics_order_detail_economy_conversion_error_dialog_error_description)
                    positiveButton {
                        text(getString(StringIds.base_confirm))
                    }
                }.showSafely()
            } else {
                standardDialog {
                    icon(ImageSource.IconStyle.WarningIcon)
                    val message = throwable.message
                    // With an empty server message only the generic description shows, without a
                    // title; otherwise the title is paired with the server's own message.
                    if (message.isEmpty()) {
                        message(LogisticsStringIds.logistics_order_detail_economy_conversion_error_dialog_error_description)
                    } else {
                        title(LogisticsStringIds.logistics_order_form_request_fail_dialog_title)
                        message(message)
                    }
                    positiveButton {
                        text(getString(StringIds.base_confirm))
                    }
                }.showSafely()
            }
        } else {
            standardDialog {
                icon(ImageSource.IconStyle.WarningIcon)
                title(LogisticsStringIds.logistics_order_form_request_fail_dialog_title)
                message(LogisticsStringIds.logistics_order_detail_economy_conversion_error_dialog_error_description)
                positiveButton {
                    text(getString(StringIds.base_confirm))
                }
            }.showSafely()
        }
    }

    /**
     * Both listeners sit on childFragmentManager, so they receive results set on that manager,
     * such as the one from the coupon dialog shown in showCancelledCouponDialog.
     */
    private fun registerFragmentResultListeners() {
        childFragmentManager.setFragmentResultListener(
            "req_key_cancelled_coupon",
            viewLifecycleOwner,
        ) { _, bundle ->
            val isCouponRegistered = bundle.getBoolean("key_is_registered", false)
            if (isCouponRegistered) {
                withState(orderDetailViewModel) { state ->
                    val isAdditionalOrderEnabled = state.additionalOrderEnable()
                    // Compared to false explicitly, so a null answer falls into the else branch
                    // and is treated like enabled.
                    if (isAdditionalOrderEnabled == false) {
                        requireActivity().finish()
                    } else {
                        // 콜 가능하면 콜 타입 선택 다이얼로그 노출
                        if (state.order()?.isBiz == true) {
                            // Biz orders wait for the canBizCall result handled in observeEvents
                            // before leaving; other orders go straight to a new order.
                            orderDetailViewModel.fetchCanBizCall()
                        } else {
                            startActivity(OrderActivity.getIntent(requireContext()))
                            requireActivity().finish()
                        }
                    }
                }
            }
        }

        childFragmentManager.setFragmentResultListener(
            "REQ_KEY_UP_CALL_DIALOG",
            viewLifecycleOwner,
        ) { _, bundle ->
            val isApproved = bundle.getBoolean("KEY_IS_APPROVED", false)
            // If approved but the amount key is absent, 0 is passed as the booking type.
            val upCallAmount = bundle.getInt("KEY_UP_CALL_AMOUNT", 0)
            if (isApproved) {
                orderDetailViewModel.reorderByUpCall(upcallBookingType = upCallAmount)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeEvents() {
        // Handles the biz-call check started from the coupon listener: a failure shows the common
        // error toast and keeps the screen, true opens the call type chooser, and false leaves for
        // a new order.
        orderDetailViewModel.onEvent(
            prop1 = OrderDetailState::canBizCall,
            propertyRemover = { it.copy(canBizCall = Uninitialized) },
            failConsumer = {
                showCommonErrorToast(it)
                true
            },
            consumer = {
                if (it) {
                    showChooseCallTypeDialog()
                } else {
                    // The toast explains the fallback only for biz orders; personal orders switch
                    // to the order screen without it.
                    withState(orderDetailViewModel) { state ->
                        if (state.order()?.isBiz == true) {
                            requireContext()
                                .toast(LogisticsStringIds.logistics_order_detail_toast_biz_disabled_from_biz_order)
                        }
                    }
                    startActivity(OrderActivity.getIntent(requireContext()))
                    requireActivity().finish()
                }
                true
            },
        )

        // uniqueOnly keys make each subscription fire only when the async value changes, so a
        // re-emitted identical order does not fetch templates or show the coupon dialog again.
        orderDetailViewModel.onAsync(OrderDetailState::order, uniqueOnly("order")) { order ->
            if (order.isNeedFetchCouponTemplate()) {
                viewModel.fetchCouponTemplate(order.id)
            }
        }

        viewModel.onAsync(OrderDetailCancelledState::couponTemplate, uniqueOnly("couponTemplate")) { response ->
            val couponTemplate = response.couponTemplates.firstOrNull()
            if (couponTemplate != null) {
                showCancelledCouponDialog(couponTemplate)
            }
        }

        // Triggered by the approved up-call result above. On success with an order, it opens that
        // order's detail screen, shows the paid amount in a toast, logs the toast and closes this
        // activity; a null order leaves the screen as it is.
        orderDetailViewModel.onAsync(
            OrderDetailState::reorderByUpCallResponse,
            uniqueOnly("reorderByUpCallResponse"),
            onFail = { throwable -> showErrorDialog(throwable) },
            onSuccess = { order ->
                if (order == null) return@onAsync
                startActivity(OrderDetailActivity.getIntent(requireContext(), orderId = order.id, order = order))
                val paymentAmount = order.userBill?.payAmount?.toMoneyFormatString().orEmpty()
                requireContext().toast(
                    getString(LogisticsStringIds.logistics_order_detail_upcall_success_toast)
                        .format("price" to paymentAmount)
                        .toString(),
                )
                tracker.logTiara("퀵_주문완료_업콜성공_토스트_노출")
                requireActivity().finish()
            },
        )

        // The emitted value is ignored; any new value sends the user to OrderActivity and finishes
        // this activity.
        orderDetailViewModel.onAsync(OrderDetailState::goToQuickHomeEvent, uniqueOnly("goToQuickHomeEvent")) { isGoToQuickHome ->
            startActivity(
                OrderActivity.getIntent(
                    context = requireContext(),
                ),
            )
            requireActivity().finish()
        }
    }

    /**
     * Both choices run the same code, opening OrderActivity and closing the current activity.
     */
    private fun showChooseCallTypeDialog() {
        createChooseNewCallTypeDialog(
            activity = requireActivity(),
            analyticsAdapter = tracker,
            eventMetas = mapOf("category" to "LOGISTICS"),
            onCreateBizCall = {
                startActivity(OrderActivity.getIntent(context = requireContext()))
                requireActivity().finish()
            },
            onCreatePersonalCall = {
                startActivity(OrderActivity.getIntent(context = requireContext()))
                requireActivity().finish()
            },
        ).show()
    }

    /**
     * Shown on childFragmentManager so its result reaches the "req_key_cancelled_coupon" listener
     * registered above.
     */
    private fun showCancelledCouponDialog(couponTemplate: Order.CouponTemplate) {
        CancelledCouponDialog
            .newInstance(couponTemplate = couponTemplate)
            .show(childFragmentManager, "cancelledCouponDialog")
    }

    /**
     * Getters, so both maps read the view model at each access rather than being fixed when the
     * fragment is created.
     */
    override val pageViewMeta: Map<String, String>
        get() = mapOf(
            "type" to orderDetailViewModel.tiaraOrderType,
            "name" to orderDetailViewModel.tiaraPageType,
        )
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "view_type" to orderDetailViewModel.tiaraViewType,
            "cancel_type" to orderDetailViewModel.tiaraCancelType,
        )
}
