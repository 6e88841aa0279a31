/*
 * Shows the detail screen for one placed delivery order: a map area sized around a toolbar and a
 * bottom "add call" bar, a cancel button, and the follow-up flows for biz calls, cancellation and
 * up-call reorders. Order state comes from an activity-scoped OrderDetailViewModel, and the
 * fragment reacts to it in observeViewModel; the map layout gets its order id and the measured bar
 * heights through a fragment-scoped OrderDetailMapViewModel. One-shot events such as canBizCall
 * and viewAction are consumed by resetting them to Uninitialized, while plain state fields are
 * applied on each change. Polling for order updates runs only between onResume and onPause, and
 * each user action is also logged to the analytics adapter.
 */
package com.kakao.logistics.feature.orderdetail

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.autoclear.autoCleared
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.ext2.addMavericksArgs
import app.ext2.putIfNotNull
import app.ext2.showCommonErrorToast
import app.fragment.TooltipPopup
import app.dradavex.OrderErrorCode
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import app.ui.util.toast
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setA11YButtonType
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R.layout as LAYOUT
import com.kakao.taxi.R.string as STRING
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import app.databinding5.OrderDetailMapContainerBinding
import com.kakao.logistics.domain.model.order.toTiaraName
import com.kakao.logistics.domain.model.order.toTiaraOrderStatus
import com.kakao.logistics.feature.order.OrderActivity
import app.orderdetail.OrderDetailMapArgs
import app.orderdetail.OrderDetailMapViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import orderdetail.OrderDetailMapContainerFragmentArgs
import orderdetail2.OrderDetailActions
import org.koin.android.ext.android.inject

/**
 * Acts as the dialog host for order detail dialogs by handing them the shared analytics adapter
 * and view model, and as a tooltip and screen-tracking host.
 */
class OrderDetailMapContainerFragment : LogisticsBaseMavericksFragment(),
    OrderDetailDialogHost,
    TooltipPopup,
    ScreenTrackable {

    //region [ ==================== View / ViewModel ==================== ]
    private var binding: OrderDetailMapContainerBinding by autoCleared()

    /**
     * Scoped to the activity, so other fragments of the same activity read and write this same
     * order state.
     */
    internal val orderDetailViewModel: OrderDetailViewModel by activityViewModel()

    /**
     * Scoped to this fragment and built from the OrderDetailMapArgs added in onCreate; it only
     * receives the toolbar and bottom bar heights here.
     */
    private val orderDetailMapViewModel: OrderDetailMapViewModel by fragmentViewModel()

    private val tiaraAdapter: AnalyticsAdapter by inject()

    /**
     * Lets dialogs opened through OrderDetailDialogHost log with the same adapter this fragment
     * uses.
     */
    override val dialogAnalyticsAdapter: AnalyticsAdapter
        get() = tiaraAdapter

    override val dialogOrderDetailViewModel: OrderDetailViewModel
        get() = orderDetailViewModel

    /**
     * Navigation arguments; only orderId is read, to build the map view model's arguments.
     */
    private val argsViewModel: OrderDetailMapContainerFragmentArgs by navArgs()
    //endregion

    //region [ ==================== Fields ==================== ]
    /**
     * Tiara 전달용 Screen name
     */
    override val screenName: String = "퀵_주문완료"

    /**
     * Stays 0 until the toolbar's first non-zero layout; the map top margin adds it, so a margin
     * applied before that point leaves out the toolbar.
     */
    private var toolbarHeight = 0

    /**
     * The new-order tooltip on screen, or null; dismissTooltip both closes it and clears this
     * reference.
     */
    private var tooltipPopup: PopupWindow? = null

    /** The economy-nudge dialog on screen, kept so it can be dismissed later. */
    internal var dialog: Dialog? = null
    //endregion

    //region [ ==================== Lifecycle ==================== ]
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any code in this fragment touches orderDetailMapViewModel, so
        // the map view model is created with this order id.
        addMavericksArgs(OrderDetailMapArgs(argsViewModel.orderId))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is held through autoCleared, so it must not be read after the view is
        // destroyed.
        return OrderDetailMapContainerBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click and layout listeners are set up before the state observers start, and the result
        // listener is bound to the view lifecycle, so it is registered again whenever the view is
        // recreated.
        initView()
        observeViewModel()
        registerResultListener()
    }

    override fun onPause() {
        super.onPause()
        // Polling stops whenever the screen is not in the foreground and restarts in onResume.
        orderDetailViewModel.cancelPolling()
    }

    override fun onResume() {
        super.onResume()
        orderDetailViewModel.startPoling()
    }

    override fun onDestroyView() {
        // Closed before the view goes away so the popup does not outlive its anchor view.
        dismissTooltip()
        super.onDestroyView()
    }
    //endregion

    //region [ ==================== Initialization ==================== ]
    private fun initView() = binding.run {
        // Pads the root by the system bar and IME insets on the top and bottom only, keeping the
        // existing left and right padding.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val top = insets.getSystemBarAndImeInsets().top
            val bottom = insets.getSystemBarAndImeInsets().bottom
            v.setPadding(v.paddingLeft, top, v.paddingRight, bottom)
            insets
        }

        toolbar.apply {
            setNavigationContentDescription("홈화면 돌아가기")
            setNavigationOnClickListener(::onNavigationClick)
        }

        /**
         * UIEvent 퀵_주문완료_퀵추가로호출하기
         */
        addMultiCall.setOnSingleClickListener {
            // The availability answer arrives as the canBizCall event in observeViewModel, which
            // either opens the biz selection dialog or restarts the order screen.
            orderDetailViewModel.fetchCanBizCall()
            orderDetailViewModel.hideNewOrderTooltip()
            tiaraAdapter.logTiara(
                AnalyticsEvent.TiaraClickEvent(
                    "퀵_주문완료_퀵추가로호출하기",
                    mapOf("view_type" to orderDetailViewModel.tiaraViewType)
                )
            )
        }

        /**
         * 주문 취소 버튼 클릭
         */
        menuCancelCall.apply {
            setA11YButtonType()
            setOnSingleClickListener {
                // Requests the cancellation fee; the tooltip is dismissed at once since the user
                // has moved on to cancelling.
                orderDetailViewModel.requestCancelFee()
                dismissTooltip()
            }
        }

        // 툴바와 하단 바의 높이가 정해지면 지도 ViewModel에 전달
        binding.toolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout callbacks can arrive after the fragment is detached, so they are ignored
                // then.
                if (!isAdded) return
                // Height is 0 before the first measure; once non-zero, the height is stored and
                // sent once, and the listener removes itself.
                if (binding.toolbar.height != 0) {
                    toolbarHeight = binding.toolbar.height
                    orderDetailMapViewModel.setToolbarHeight(toolbarHeight)
                    binding.toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        // The button stays disabled until additionalOrderEnable reports a value, which then sets
        // both enabled and visibility in setAddMultiCallVisible.
        binding.addMultiCall.isEnabled = false
        binding.addMultiCall.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Sends the bottom bar height to the map view model on the first layout that gives
                // a non-zero height, then stops listening.
                if (binding.addMultiCall.height != 0) {
                    orderDetailMapViewModel.setBottomBarHeight(binding.addMultiCall.height)
                    binding.addMultiCall.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        // 읽기 전용 여부에 따라 문구를 다르게 표기
        val isReadOnly = orderDetailViewModel.isReadOnly
        // In read-only mode the bar suggests using quick delivery instead of adding an order; the
        // same text is used for the label and the accessibility description.
        val text = if (isReadOnly) {
            getString(STRING.logistics_order_detail_delivery_suggest_use_quick)
        } else {
            getString(STRING.logistics_order_detail_quick_add_order)
        }
        binding.addMultiCall.apply {
            setA11YButtonType()
            contentDescription = text
        }
        binding.useQuick.text = text
    }

    /**
     * Clears the stored up-call response first and reloads the order detail (passing true), then
     * picks the message by error type: a payment error gets a retry-fail dialog, a canceled order
     * gets no message, an already-matched order gets a toast, and any other gateway code gets the
     * invalid-state dialog with cancel and confirm buttons.
     */
    private fun handleReorderError(throwable: Throwable) {
        orderDetailViewModel.clearReorderUpCallResponse()
        orderDetailViewModel.fetchOrderDetail(true)
        when (throwable) {
            is GatewayException -> {
                when (throwable.code) {
                    OrderErrorCode.REORDER_PAYMENT_ERROR.code -> {
                        standardDialog {
                            icon(ImageSource.IconStyle.WarningIcon)
                            title(STRING.logistics_order_form_request_fail_dialog_title)
                            message(STRING.logistics_order_detail_economy_conversion_error_dialog_error_description)

                            positiveButton {
                                text(STRING.confirm)
                            }
                        }.showSafely()
                    }
                    OrderErrorCode.CANCELED_ORDER.code -> {
                        // 취소된 주문은 주문 상세 재조회만 하고 별도 안내 없음
                    }
                    OrderErrorCode.MATCHED_ORDER.code -> {
                        requireContext().toast(STRING.logistics_order_detail_upcall_error_toast_already_matched)
                    }
                    else -> {
                        standardDialog {
                            icon(ImageSource.IconStyle.WarningIcon)
                            title(STRING.logistics_order_detail_economy_conversion_error_dialog_title)
                            message(STRING.logistics_order_detail_economy_conversion_error_dialog_invalid_user_state_description)

                            negativeButton {
                                text(STRING.cancel)
                            }
                            positiveButton {
                                text(STRING.logistics_order_detail_economy_conversion_error_dialog_confirm_button)
                            }
                        }.showSafely()
                    }
                }
            }
            else -> {
                // Errors that are not GatewayException get the same generic failure dialog as the
                // payment error case.
                standardDialog {
                    icon(ImageSource.IconStyle.WarningIcon)
                    title(STRING.logistics_order_form_request_fail_dialog_title)
                    message(STRING.logistics_order_detail_economy_conversion_error_dialog_error_description)

                    positiveButton {
                        text(STRING.confirm)
                    }
                }.showSafely()
            }
        }
    }

    private fun dismissTooltip() {
        tooltipPopup?.dismiss()
        tooltipPopup = null
    }
    //endregion

    //region [ ==================== Events ==================== ]
    private fun registerResultListener() {
        // The key must match the one the up-call dialog posts its result under in this child
        // fragment manager.
        childFragmentManager.setFragmentResultListener(
            "REQ_KEY_UP_CALL_DIALOG",
            viewLifecycleOwner,
            ::onUpCallDialogResult
        )
    }

    /**
     * UpCall 다이얼로그로부터의 아규먼트 전달을 확인
     */
    private fun onUpCallDialogResult(key: String, bundle: Bundle) {
        // A missing flag counts as not approved and a missing amount as 0, so a bundle without
        // keys does nothing.
        val approved = bundle.getBoolean("KEY_IS_APPROVED", false)
        val upCallAmount = bundle.getInt("KEY_UP_CALL_AMOUNT", 0)
        if (approved) {
            // Starts the reorder with the chosen extra amount; its outcome comes back through
            // reorderByUpCallResponse in observeViewModel.
            orderDetailViewModel.reorderByUpCall(upCallAmount)
            withState(orderDetailViewModel) {
                TiaraLogger.logUpTelveLin(tiaraAdapter, VIEW_TYPE_UPCALL, it.apiOrderStatus, it.order(), upCallAmount)
            }
        }
    }

    private fun observeViewModel() = orderDetailViewModel.run {
        // Each loaded value of additionalOrderEnable shows or hides the add-call bar.
        onAsync(OrderDetailState::additionalOrderEnable) { isVisible ->
            setAddMultiCallVisible(isVisible)
        }

        // The reducer resets canBizCall to Uninitialized, so each answer is handled only once;
        // errors show the common error toast.
        onEvent(
            OrderDetailState::canBizCall,
            { it.copy(canBizCall = Uninitialized) },
            failConsumer = { error ->
                showCommonErrorToast(error)
                true
            }, { isBizAvailable ->
                if (isBizAvailable) {
                    showBizSelectDialog()
                } else {
                    // When biz calls are unavailable, a biz order gets the reject text. The order
                    // screen is then restarted and this activity finishes.
                    withState(orderDetailViewModel) { state ->
                        if (state.order()?.isBiz == true) {
                            requireContext().toast(STRING.logistics_order_detail_toast_biz_disabled_from_biz_order)
                        }
                    }
                    // When biz calls are unavailable, the order screen is started and this
                    // activity finishes, whether or not the toast was shown.
                    OrderActivity.getIntent(requireContext())
                        .run { startActivity(this) }
                    requireActivity().finish()
                }
                true
            })

        // viewAction is reset to Uninitialized after each event; the handled side effects are
        // navigation to the cancel screen, the cancel error dialog, calling the driver, and
        // showing or hiding the new-order tooltip.
        onEvent(
            OrderDetailState::viewAction,
            { it.copy(viewAction = Uninitialized) },
            consumer = { event ->
                when (event) {
                    is OrderDetailViewModel.SideEffect.ShowOrderCancel -> {
                        findNavController()
                            .navigate(OrderDetailActions.actionOrderDetailCancel(event.orderCancel))
                    }
                    OrderDetailViewModel.SideEffect.ShowCancelErrorDialog -> {
                        showCancelErrorDialog()
                    }
                    is OrderDetailViewModel.SideEffect.CallToDelivery -> {
                        callToDeliver(
                            showRestrictionCall = event.showRestrictionCall,
                            phoneNumber = event.phoneNumber
                        )
                    }
                    OrderDetailViewModel.SideEffect.ShowNewOrderTooltip -> {
                        showNewOrderTooltip()
                    }
                    OrderDetailViewModel.SideEffect.HideNewOrderTooltip -> {
                        dismissTooltip()
                    }
                    else -> return@onEvent false
                }
                true
            })

        // For example, with top 120 and toolbarHeight 56 the map top margin becomes 176; a top of
        // 0 leaves the current margin as it is.
        onEach(OrderDetailState::mapStatusViewStaticContentTopPosition) { top ->
            // 0이 아닐 때만 툴바 높이를 더해 지도 상단 여백을 조정
            if (top != 0) {
                binding.mapLayout
                    .apply { (this.layoutParams as ConstraintLayout.LayoutParams).topMargin = top + toolbarHeight }
                    .apply { layoutParams = this.layoutParams }
            }
        }

        // A null value leaves the cancel button's visibility unchanged; true hides it and false
        // shows it.
        onEach(OrderDetailState::hideCancel) { hideCancel ->
            if (hideCancel != null) {
                binding.menuCancelCall.visibility = if (!hideCancel) View.VISIBLE else View.GONE
            }
        }

        // The cancel label reads as cancelling a reservation for reserved orders and as cancelling
        // the order otherwise.
        onAsync(OrderDetailState::order) { order ->
            binding.menuCancelCall.text = requireContext().getText(
                if (order.isReservedStatus()) {
                    STRING.logistics_order_detail_quick_cancel_reserve
                } else {
                    STRING.logistics_order_detail_quick_cancel_order
                }
            )
        }

        // uniqueOnly makes this run only once per distinct value under this id, and the dialog is
        // offered only when an order has loaded.
        onEach(OrderDetailState::needToShowSharedContentDialog, uniqueOnly("needToShowSharedContentDialog")) { needToShowSharedContentDialog: Boolean ->
            if (needToShowSharedContentDialog) {
                withState(orderDetailViewModel) { state ->
                    state.order()?.let { order -> showShareContentDialogIfNeed(order) }
                }
            }
        }

        // On success, a null response is ignored; otherwise the new order's detail screen opens, a
        // toast shows the paid amount (empty when there is no bill), and this activity finishes.
        // Failures go to handleReorderError.
        onAsync(OrderDetailState::reorderByUpCallResponse, uniqueOnly("reorderByUpCallResponse"), onFail = { error ->
            handleReorderError(error)
        }) { orderCompact ->
            if (orderCompact == null) return@onAsync
            val intent = OrderDetailActivity.getIntent(requireContext(), orderCompact.id, order = orderCompact)
            startActivity(intent)
            val price = orderCompact.userBill?.payAmount?.toMoneyFormatString() ?: ""
            requireContext().toast(getString(STRING.logistics_order_detail_upcall_success_toast).format("price" to price).toString())
            tiaraAdapter.logTiara("퀵_주문완료_업콜성공_토스트_노출")
            requireActivity().finish()
        }
    }
    //endregion

    //region [ ==================== Actions ==================== ]
    private fun onNavigationClick(view: View) {
        // Goes home and logs the exit with no up-call amount.
        orderDetailViewModel.goToHome()
        withState(orderDetailViewModel) { state ->
            TiaraLogger.logUpTelveLin(tiaraAdapter, VIEW_TYPE_UPCALL, state.apiOrderStatus, state.order(), null)
        }
    }
    //endregion

    //region [ ==================== UI ==================== ]
    private fun setAddMultiCallVisible(isVisible: Boolean) {
        // Enabled and visibility are set together, so a hidden bar cannot take clicks.
        binding.addMultiCall.isEnabled = isVisible
        binding.addMultiCall.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 추가 호출 툴팁을 useQuick 위에 노출
     */
    private fun showNewOrderTooltip() {
        // Any earlier popup is dismissed first. The new one is created inside the view's
        // lifecycleScope, so if the view is destroyed during the 100 ms delay, it is never shown.
        tooltipPopup?.dismiss()
        viewLifecycleOwner.lifecycleScope.launch {
            delay(100)
            // Clicking the tooltip asks the view model to hide it instead of dismissing the popup
            // directly.
            tooltipPopup = requireContext().showTooltipPopupWindow(
                LayoutInflater.from(context).inflate(LAYOUT.logistics_tooltip_new_order, null, false).apply {
                    setOnClickListener {
                        orderDetailViewModel.hideNewOrderTooltip()
                    }
                },
                binding.useQuick,
                Gravity.CENTER,
                Gravity.TOP,
                focusable = false
            )
            tiaraAdapter.logTiara("퀵_주문완료_추가호출툴팁")
        }
    }
    //endregion

    //region [ ==================== Create Analytics Meta ==================== ]
    override val pageViewMeta: Map<String, String>
        get() = HashMap<String, String>().apply {
            put("type", orderDetailViewModel.tiaraOrderType)
            put("name", orderDetailViewModel.tiaraPageType)
            putIfNotNull("id", orderDetailViewModel.deepLink?.commonParam?.ref)
        }

    /**
     * Reads the current order from the view model state; order_status is an empty string when no
     * order has loaded, and external_channel and upcall_status are left out when null.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() {
            val mainOrder = withState(orderDetailViewModel) { it.order() }
            val tiaraStatus = mainOrder?.let {
                mainOrder.toTiaraOrderStatus()
            }
            val upCallStatus = (mainOrder?.upCall?.status).toTiaraName()
            return HashMap<String, String>().apply {
                put("view_type", orderDetailViewModel.tiaraViewType)
                put("order_status", tiaraStatus ?: "")
                putIfNotNull("external_channel", orderDetailViewModel.deepLink?.commonParam?.quickRef)
                putIfNotNull("upcall_status", upCallStatus)
            }
        }
    //endregion
}
