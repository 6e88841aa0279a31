/*
 * Shows the final payment bottom sheet of an order form: the chosen item and its detail scene, the
 * payment method, the coupon and point row, the amounts, the reservation time and a pay button.
 * onCreate turns the PaymentDialogArgs parcel into view-model arguments. onCreateDialog subscribes
 * to the view model's async state and requests payment info, and each successful payment state
 * redraws the payment views. A pay tap goes through the view model's password check, then an
 * optional PIN screen, then completePayment. The caller receives each outcome as a
 * PaymentDialogResult fragment result under REQ_KEY_PAYMENT_DIALOG and reads it with
 * parseResultBundle.
 */
package com.kakao.logistics.feature.payment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.autoclear.autoCleared
import app.biz2.BizPayInitInfo
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.taxi.R
import com.kakao.logistics.databinding.LogisticsDialogOrderItemPaymentBinding
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.itemdetail.ItemDetail
import com.kakao.logistics.domain.model.itemdetail.toItemDetail
import com.kakao.logistics.domain.model.option.OptionList
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.payment.PasswordCheckType
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import com.kakao.logistics.domain.usecase.LogisticsGetPaymentPasswordCheckType
import com.kakao.logistics.domain.usecase.ValidCheckBizCreateOrder
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.squareup.picasso.Picasso
import coupon.CouponAndPointState
import app.dialog.standardDialog
import kotlinx.parcelize.Parcelize
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import paymentvo.CardSymbol
import paymentvo.PaymentAmountVo
import paymentvo.PaymentMethodVo
import app.identity.PinAction
import app.identity.PinContract
import app.identity.PrilaZaResult
import app.identity.toPinPaymentMethod
import app.ext2.isBizCorpAutoPay
import app.ext2.addMavericksArgs
import timber.log.Timber
import app.ui.util.toast
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import analytics2.logTiara
import app.ui.common3.BrowserLauncher
import app.ui.common3.ViewExtensions
import app.ui.util.formattedDate
import app.ui.util.formattedTime
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import app.ui.util.underline
import app.rx.visible

/**
 * The class is a Koin component so that the analytics adapter can be pulled with get(). Views are
 * driven by the onAsync callbacks in observePaymentState rather than by invalidate, which is why
 * invalidate is empty.
 */
class LogisticsPaymentDialogFragment :
    BottomSheetDialogFragment(),
    MavericksView,
    KoinComponent {

    /**
     * Assigned in onCreateView. Every helper that touches views (initView, the update functions,
     * the back-key listener) therefore has to run while the view exists.
     */
    private var binding by autoCleared<LogisticsDialogOrderItemPaymentBinding>()
    private val paymentViewModel by fragmentViewModel(LogisticsPaymentViewModel::class)
    /**
     * Resolved lazily on first use. The getter throws if the fragment was not built through
     * newInstance, because newInstance is the only code shown that stores this parcel in the
     * arguments.
     */
    private val paymentArgs: PaymentDialogArgs by lazy {
        arguments?.getParcelable(KEY_PAYMENT_DIALOG_ARGS)
            ?: throw IllegalArgumentException("PaymentDialogArgs getParcelable is null")
    }
    /**
     * Fetched from Koin on first use. The synchronized lazy makes concurrent first accesses share
     * one instance.
     */
    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AnalyticsAdapter>() }
    /**
     * Both colors need a context, so they must be read only after the fragment is attached. Across
     * the coupon and point states the same pair is swapped between views to change which labels
     * stand out.
     */
    private val neutral2Color by lazy {
        ContextCompat.getColor(requireContext(), R.color.neutral2)
    }

    private val neutral4Color by lazy {
        ContextCompat.getColor(requireContext(), R.color.neutral4)
    }

    /**
     * Every way this dialog ends is sent as one of these values in a fragment result. They are
     * parcelable so they can travel inside the result Bundle.
     */
    sealed class PaymentDialogResult : Parcelable {
        @Parcelize
        data class CreateOrder(
            val selectedItem: Item,
            val orderPayment: OrderPayment
        ) : PaymentDialogResult()
        /**
         * The cancel outcome, sent by dismissWithCancelResult. That covers the background tap,
         * cancel, a restored instance, missing biz info and unexpected errors.
         */
        @Parcelize
        object Dismiss : PaymentDialogResult()
        /**
         * Sent from the back button, so the caller can let the user pick another item.
         */
        @Parcelize
        object ReselectItem : PaymentDialogResult()
        /**
         * Sent from the reservation button, so the caller can change the reserved time.
         */
        @Parcelize
        object ReserveChange : PaymentDialogResult()
    }

    /**
     * Everything the dialog needs from the order form, parcelled into the fragment arguments. The
     * pickup and dropoff loading options become extra fares in onCreate. A null reservationInfo
     * means an on-demand order: the pay label, the reserve button and the analytics ondemand_type
     * all branch on it.
     */
    @Parcelize
    data class PaymentDialogArgs(
        val selectedItem: Item,
        val isBiz: Boolean,
        val bizPayInitInfo: BizPayInitInfo?,
        val selectedBizGroup: BizGroupInfo?,
        val isLargeProduct: Boolean,
        val checkedCautions: List<Caution>,
        val customCaution: String,
        val selectedPickupMethod: PickupMethod?,
        val reservationInfo: ReservationInfo?,
        val pickupLoadingOption: OptionList.LoadingOption?,
        val dropoffLoadingOption: OptionList.LoadingOption?,
        val tiaraOrderType: String = ""
    ) : Parcelable

    /**
     * The public request key is what the caller listens on. The private keys are used only inside
     * this class, for the arguments, the saved-state flag and the result payload.
     */
    companion object {
        const val REQ_KEY_PAYMENT_DIALOG = "REQ_KEY_PAYMENT_DIALOG"
        private const val KEY_PAYMENT_DIALOG_ARGS = "KEY_PAYMENT_DIALOG_ARGS"
        private const val KEY_DISMISS_RECREATE = "KEY_DISMISS_RECREATE"
        private const val PAYMENT_DIALOG_RESULT = "PAYMENT_DIALOG_RESULT"

        fun newInstance(paymentDialogArgs: PaymentDialogArgs): LogisticsPaymentDialogFragment =
            LogisticsPaymentDialogFragment().apply {
                // This is the only place the arguments parcel is stored, and paymentArgs depends
                // on it.
                arguments = bundleOf(KEY_PAYMENT_DIALOG_ARGS to paymentDialogArgs)
            }

        /**
         * Returns null when the bundle has no result under the payload key.
         */
        fun parseResultBundle(bundle: Bundle): PaymentDialogResult? =
            bundle.getParcelable(PAYMENT_DIALOG_RESULT)
    }

    /**
     * The PIN screen is launched only for PasswordCheckType.NeedCheckPersonalPassword. The
     * registration sits in a property initializer so that it happens before the fragment is
     * created, which the Activity Result API requires.
     */
    private val paymentLauncher: ActivityResultLauncher<PinAction> =
        registerForActivityResult(PinContract()) { activityResult ->
            when (activityResult) {
                // A successful PIN entry finishes the payment the same way as the no-password
                // path.
                PrilaZaResult.Success -> {
                    completePayment()
                }
                is PrilaZaResult.Failed -> {
                    // Any other result type falls through to else and is ignored, so nothing is
                    // sent back to the caller.
                    handleError(activityResult.throwable)
                }
                else -> Unit
            }
        }

    /**
     * Sends the purchase event tagged with tiaraOrderType. That value is an empty string when the
     * caller did not set it.
     */
    private fun logPurchaseEvent() = tracker.logAppsflyer(
        AnalyticsEvent.AppsFlyerEvent(
            "Q_PURCHASE",
            mapOf(
                "type" to paymentArgs.tiaraOrderType
            )
        )
    )

    /**
     * Builds the Tiara event for the pay tap from the arguments and the current payment state.
     */
    private fun logPaymentClick() {
        val selectedItem = paymentArgs.selectedItem
        // Without a pickup method, no event is logged at all.
        val selectedPickupMethod = paymentArgs.selectedPickupMethod ?: return
        val cautionTypes = paymentArgs.checkedCautions.map { it.type }
        val customCaution = paymentArgs.customCaution
        val isSafe = selectedItem.isSafe
        // Joins the caution types with commas and appends a non-blank custom caution after one
        // more comma. For types A and B with custom text "glass", the result is "A,B,glass". With
        // no types and custom "glass", the result is ",glass".
        val caution = buildString {
            append(cautionTypes.joinToString(","))
            if (customCaution.isNotBlank()) {
                append(",$customCaution")
            }
        }
        val ondemandType = if (paymentArgs.reservationInfo != null) "reserve" else "ondemand"
        withState(paymentViewModel) { paymentState ->
            tracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "퀵_주문서작성_결제하기_결제하기",
                    mutableMapOf(
                        "caution_type" to caution,
                        "payment_type" to paymentState.paymentType,
                        "car_flag" to if (isSafe) "on" else "off",
                        "quick_fare" to selectedItem.priceV3.bypassFields.totalFareAmount,
                        "ondemand_type" to ondemandType
                    ),
                    mapOf(
                        "name" to selectedItem.orderType.getOrderTypeTiaraName(),
                        "type" to selectedPickupMethod.type
                    )
                )
            )
        }
    }

    /**
     * The detail scene shows either a Compose view for large quick items or a classic layout for
     * the rest. Only one of the two is made visible.
     */
    private fun bindItemDetail(itemDetail: ItemDetail) {
        if (itemDetail.isLargeQuick) {
            bindLargeQuickItemDetail(itemDetail)
        } else {
            bindSmallQuickItemDetail(itemDetail)
        }
    }

    /**
     * The Compose content is disposed when the view detaches or is released from a pool, so it
     * does not outlive the dialog's view.
     */
    private fun bindLargeQuickItemDetail(item: ItemDetail) {
        binding.largeQuickItemDetail.visibility = View.VISIBLE
        binding.largeQuickItemDetail.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
        binding.largeQuickItemDetail.setContent {
            LargeQuickItemContent(paymentViewModel)
        }
        // Extra large-item info is requested only when the item carries a minimum fleet value.
        item.minFleet?.let { minFleet ->
            paymentViewModel.fetchLargeInfo(minFleet)
        }
    }

    /**
     * Fills the small-item detail scene from string resource ids on the ItemDetail. The size line
     * is hidden when sizeInfo is null, rather than left blank.
     */
    private fun bindSmallQuickItemDetail(item: ItemDetail) {
        binding.smallQuickItemDetail.root.visibility = View.VISIBLE
        Picasso.get().load(item.orderTypeImage120H).into(binding.smallQuickItemDetail.itemIv)
        binding.smallQuickItemDetail.itemNameTv.text = getString(item.title)
        binding.smallQuickItemDetail.itemContentTv.text = getString(item.message)
        binding.smallQuickItemDetail.itemSizeInfoTv.text = item.sizeInfo?.let { getString(it) }
        binding.smallQuickItemDetail.itemSizeInfoTv.isVisible = item.sizeInfo != null
        binding.smallQuickItemDetail.infoTv.text = getString(item.info)
        binding.smallQuickItemDetail.infoContentTv.text = getString(item.infoMessage)
        with(ViewExtensions) {
            // Closing the detail moves the motion layout back to its start scene; it does not
            // dismiss the dialog.
            binding.smallQuickItemDetail.closeIb.setOnSingleClickListener {
                binding.containerCl.transitionToStart()
            }
            // Only DELIVERY items show the partnership block with its underlined terms link, which
            // opens an external web page.
            if (item.orderType == OrderType.DELIVERY) {
                binding.smallQuickItemDetail.deliveryPartnershipLayout.root.visibility = View.VISIBLE
                binding.smallQuickItemDetail.deliveryPartnershipLayout.termsAndConditions2Tv.apply {
                    text = text.underline()
                    setOnSingleClickListener {
                        BrowserLauncher.openWebPage(
                            requireContext(),
                            "https://www.goodsflow.com/privacy"
                        )
                    }
                }
            }
        }
        binding.smallQuickItemDetail.safeDeliveryOption.isVisible = item.isSafe
    }

    /**
     * Shows the message carried by the biz validation exception with a single confirm button. The
     * dialog stays open afterwards.
     */
    private fun showBizValidErrorDialog(description: String?) {
        showSafely(
            standardDialog {
                message(description)
                positiveButton { text(R.string.base_confirm) }
            }
        )
    }

    /**
     * Shown for an invalid biz state. The payment dialog itself stays open.
     */
    private fun showInvalidBizStateDialog() {
        showSafely(
            standardDialog {
                message(R.string.logistics_order_payment_dialog_invalid_biz_state_description)
                positiveButton { text(R.string.base_confirm) }
            }
        )
    }

    /**
     * Each state sets visibility and colors for all three views it shows, so the row never keeps
     * leftovers from a previous state. The point amount is converted with toInt before formatting,
     * so any fraction is dropped rather than rounded: 1500.9 shows as the formatted 1500.
     */
    @SuppressLint("SetTextI18n")
    private fun updateCouponAndPointState(couponAndPointVo: CouponAndPointState) {
        when (couponAndPointVo) {
            // Hidden removes the whole coupon, divider and point row.
            CouponAndPointState.Hidden -> {
                binding.couponTv.isVisible = false
                binding.couponPointDividerTv.isVisible = false
                binding.pointTv.isVisible = false
            }
            is CouponAndPointState.PointUsed -> {
                binding.couponTv.isVisible = true
                binding.couponPointDividerTv.isVisible = true
                binding.pointTv.isVisible = true
                binding.couponTv.setTextColor(neutral2Color)
                binding.couponPointDividerTv.setTextColor(neutral4Color)
                binding.pointTv.setTextColor(neutral4Color)
                binding.pointTv.text = "${getString(R.string.logistics_order_payment_dialog_point)} ${couponAndPointVo.pointAmount.toInt().toMoneyFormatString()}P"
            }
            // PointOnly dims the coupon label and highlights only the point label.
            CouponAndPointState.PointOnly -> {
                binding.couponTv.isVisible = true
                binding.couponPointDividerTv.isVisible = true
                binding.pointTv.isVisible = true
                binding.couponTv.setTextColor(neutral4Color)
                binding.couponPointDividerTv.setTextColor(neutral4Color)
                binding.pointTv.setTextColor(neutral2Color)
                binding.pointTv.text = getString(R.string.logistics_order_payment_dialog_point)
            }
            // CouponOnly draws all three views in the highlighted color.
            CouponAndPointState.CouponOnly -> {
                binding.couponTv.isVisible = true
                binding.couponPointDividerTv.isVisible = true
                binding.pointTv.isVisible = true
                binding.couponTv.setTextColor(neutral2Color)
                binding.couponPointDividerTv.setTextColor(neutral2Color)
                binding.pointTv.setTextColor(neutral2Color)
                binding.pointTv.text = getString(R.string.logistics_order_payment_dialog_point)
            }
            is CouponAndPointState.PointEarned -> {
                binding.couponTv.isVisible = true
                binding.couponPointDividerTv.isVisible = true
                binding.pointTv.isVisible = true
                binding.couponTv.setTextColor(neutral4Color)
                binding.couponPointDividerTv.setTextColor(neutral4Color)
                binding.pointTv.setTextColor(neutral4Color)
                binding.pointTv.text = "${getString(R.string.logistics_order_payment_dialog_point)} ${couponAndPointVo.pointAmount.toInt().toMoneyFormatString()}P"
            }
            is CouponAndPointState.CouponChoice -> {
                binding.couponTv.isVisible = true
                binding.couponTv.setTextColor(if (couponAndPointVo.useCoupon) neutral2Color else neutral4Color)
                binding.couponPointDividerTv.isVisible = false
                binding.pointTv.isVisible = false
            }
            is CouponAndPointState.AutoRefill -> {
                binding.couponTv.isVisible = true
                binding.couponTv.setTextColor(if (couponAndPointVo.useCoupon) neutral2Color else neutral4Color)
                binding.couponPointDividerTv.isVisible = true
                binding.couponPointDividerTv.setTextColor(if (couponAndPointVo.useCoupon) neutral2Color else neutral4Color)
                binding.pointTv.isVisible = true
                binding.pointTv.setTextColor(neutral2Color)
                binding.pointTv.text = String.format(
                    binding.pointTv.context.getString(R.string.lib_pay_point_auto_refill_format),
                    "n" to couponAndPointVo.refillAmount.toMoneyFormatString()
                )
            }
        }
    }

    /**
     * When payment cannot be changed, the arrow is hidden and the container is disabled. The
     * container's click handler also checks paymentSelectable again.
     */
    private fun updatePaymentSelectable(selectable: Boolean) {
        binding.pointCouponArrowIv.isVisible = selectable
        binding.paymentContainer.isEnabled = selectable
    }

    private fun updatePaymentMethodState(paymentMethodVo: PaymentMethodVo) {
        binding.addPaymentMethodTv.isVisible = paymentMethodVo.addPaymentMethodVisible
        binding.cardIv.isVisible = paymentMethodVo.cardSymbolVisible
        // Resource and Url symbols both load through Picasso. For any other symbol the chain
        // yields null and nothing is loaded, so cardIv keeps whatever image it had.
        when (val cardSymbol = paymentMethodVo.cardSymbol) {
            is CardSymbol.Resource ->
                Picasso.get().load(cardSymbol.value)
            is CardSymbol.Url ->
                Picasso.get().load(cardSymbol.value)
            else -> null
        }?.into(binding.cardIv)
        binding.cardTv.isVisible = paymentMethodVo.cardTextVisible
        binding.cardTv.text = paymentMethodVo.cardText
    }

    /**
     * The label depends only on whether a reservation exists; the enabled flag comes from
     * paymentValid.
     */
    private fun updatePayButton(enabled: Boolean) {
        binding.payBtn.isEnabled = enabled
        binding.payBtn.text = getText(
            if (paymentArgs.reservationInfo == null) {
                R.string.logistics_order_form_item_select_dialog_pay
            } else {
                R.string.logistics_order_form_item_select_dialog_pay_reserve
            }
        )
    }

    private fun updatePaymentAmount(paymentAmountVo: PaymentAmountVo) {
        binding.discountTv.isVisible = paymentAmountVo.discountAmountVisible
        binding.discountTv.text = paymentAmountVo.discountAmountText
        binding.surchargeTv.isVisible = paymentAmountVo.surchargeTextVisible
        binding.surchargeTv.text = paymentAmountVo.surchargeText
        // When the amount gives no color, the AI price text falls back to neutral1.
        val aiPriceTextColor = paymentAmountVo.aiPriceTextColor
            ?: ContextCompat.getColor(requireContext(), R.color.neutral1)
        binding.aiPriceTv.setTextColor(aiPriceTextColor)
        binding.aiPriceTv.text = paymentAmountVo.aiPriceAmountText
        binding.fleetLoadingOption.visible(paymentAmountVo.hasFleetLoadingOption, true)
    }

    /**
     * The reserve button is shown only for reservations. Date and time are written only when
     * reservedAt is set, so otherwise they keep their layout text.
     */
    private fun updateReservationInfo() {
        binding.reserveButton.visible(paymentArgs.reservationInfo != null, true)
        paymentArgs.reservationInfo?.reservedAt?.let { reservedAt ->
            binding.reserveDateText.text = reservedAt.formattedDate(
                requireContext()
            )
            binding.reserveTimeText.text = reservedAt.formattedTime()
        }
    }

    /**
     * Password-check and biz-validation errors are shown in dialogs while this dialog stays open,
     * and an abort is ignored silently. Every other throwable is logged, shown as a generic toast,
     * and closes the dialog with a Dismiss result.
     */
    private fun handleError(it: Throwable) {
        when (it) {
            is LogisticsGetPaymentPasswordCheckType.InvalidBizStateException -> showInvalidBizStateDialog()
            is LogisticsGetPaymentPasswordCheckType.AbortedException -> {}
            is ValidCheckBizCreateOrder.BizValidException -> showBizValidErrorDialog(it.message)
            else -> {
                Timber.e(it)
                requireContext().toast(R.string.base_error_common)
                dismissWithCancelResult()
            }
        }
    }

    /**
     * Binds the static parts from the arguments and wires every click. The payment views are
     * filled later by observePaymentState.
     */
    private fun initView() {
        with(binding) {
            largeProductTooltip.visible(paymentArgs.isLargeProduct, true)
            val selectedItem = paymentArgs.selectedItem
            titleTv.text = getString(selectedItem.titleResId)
            contentTv.text = getString(selectedItem.contentResId)
            Picasso.get().load(selectedItem.itemImageResId).into(deliveryIv)
            val itemDetail = selectedItem.toItemDetail()
            bindItemDetail(itemDetail)
            safeDeliveryOption.isVisible = selectedItem.isSafe
            with(ViewExtensions) {
                // A tap on the backdrop counts as cancel.
                backgroundLayout.setOnSingleClickListener {
                    dismissWithCancelResult()
                }
                reserveButton.setOnSingleClickListener {
                    tracker.logTiara("퀵_주문서작성_결제하기_예약변경")
                    // The result is set before dismissing, so the caller receives ReserveChange
                    // rather than nothing. Dismissing with state loss allowed keeps the close from
                    // failing after state has been saved.
                    setFragmentResult(
                        REQ_KEY_PAYMENT_DIALOG,
                        bundleOf(PAYMENT_DIALOG_RESULT to PaymentDialogResult.ReserveChange)
                    )
                    dismissAllowingStateLoss()
                }
                // Both events are logged before the view model starts the pay flow. The flow then
                // continues through the passwordCheckType subscription.
                payBtn.setOnSingleClickListener {
                    logPaymentClick()
                    logPurchaseEvent()
                    paymentViewModel.onPayButtonClick()
                }
                itemDetailIb.setOnSingleClickListener {
                    tracker.logTiara("퀵_주문서작성_결제하기_상품자세히보기")
                    // Opens the item detail scene. The close button in that scene and the back key
                    // both return to the start.
                    containerCl.transitionToEnd()
                }
                backIb.setOnSingleClickListener {
                    tracker.logTiara("퀵_주문서작성_결제하기_상품다시선택")
                    setFragmentResult(
                        REQ_KEY_PAYMENT_DIALOG,
                        bundleOf(PAYMENT_DIALOG_RESULT to PaymentDialogResult.ReselectItem)
                    )
                    dismissAllowingStateLoss()
                }
                paymentContainer.setOnSingleClickListener {
                    tracker.logTiara("퀵_주문서작성_결제하기_결제수단선택")
                    // The setup dialog opens only when payment is selectable and both the payment
                    // info and the setup config are loaded; otherwise the tap does nothing. It is
                    // shown on the child fragment manager, which is where
                    // setupPaymentSetupListener listens.
                    withState(paymentViewModel) { state ->
                        val paymentInfo = state.paymentInfo()
                        val paymentSetupConfig = state.paymentSetupConfig
                        if (state.paymentSelectable && paymentInfo != null && paymentSetupConfig != null) {
                            LogisticsPaymentSetupDialogFragment().show(
                                childFragmentManager,
                                state.paymentAmountVo.getTotalAmount(),
                                paymentInfo,
                                paymentSetupConfig
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps order types to analytics names; both convenience-store types map to an empty string.
     * The when has no else branch, so adding an OrderType constant stops compilation here until it
     * is mapped.
     */
    private fun OrderType.getOrderTypeTiaraName() = when (this) {
        OrderType.QUICK -> "q_quick"
        OrderType.DELIVERY -> "q_delivery"
        OrderType.QUICK_ECONOMY -> "q_quick_economy"
        OrderType.QUICK_EXPRESS -> "q_quick_express"
        OrderType.CONV_STORE_PARCEL_TO_CONV_STORE,
        OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> ""
    }

    /**
     * The sheet starts expanded with a peek height equal to the full screen height and cannot be
     * dragged. An outside touch cancels it, which reaches onCancel.
     */
    private fun createBottomSheetDialog(): BottomSheetDialog =
        BottomSheetDialog(requireActivity(), R.style.LogisticsCustomDialog).apply {
            this.behavior.run {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = Resources.getSystem().displayMetrics.heightPixels
                isDraggable = false
            }
            this.setCanceledOnTouchOutside(true)
            setOnKeyListener { _, keyCode, _ ->
                // Back key leaves the item detail scene before the dialog itself handles it
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    binding.containerCl.currentState
                    == binding.containerCl.endState
                ) {
                    // Consumes the back key while the detail scene is open. Any other key event
                    // returns false and is left to the dialog, so back in the start scene cancels
                    // it.
                    binding.containerCl.transitionToStart()
                    true
                } else {
                    false
                }
            }
        }

    /**
     * Shared cancel path. It sends Dismiss under the request key and then closes the dialog with
     * state loss allowed.
     */
    private fun dismissWithCancelResult() {
        setFragmentResult(
            REQ_KEY_PAYMENT_DIALOG,
            bundleOf(PAYMENT_DIALOG_RESULT to PaymentDialogResult.Dismiss)
        )
        dismissAllowingStateLoss()
    }

    /**
     * Results from the child payment setup dialog update the chosen payment and record it as the
     * last used method. Its second callback is left empty.
     */
    private fun setupPaymentSetupListener() {
        PaymentSetupDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { result ->
                paymentViewModel.updatePayment(result)
                paymentViewModel.setLastUsedPaymentMethod(result)
            },
            {}
        )
    }

    /**
     * All three subscriptions route failures to handleError. uniqueOnly on paymentInfo and
     * passwordCheckType keeps the same value from being handled twice when the subscription is
     * delivered again, which matters most for passwordCheckType because it can finish a payment.
     */
    private fun observePaymentState() {
        paymentViewModel.onAsync(
            PaymentState::paymentInfo,
            uniqueOnly("paymentInfo"),
            onFail = {
                handleError(it)
            },
            onSuccess = {
                paymentViewModel.updatePayment(it)
            }
        )
        // Every successful payment state redraws the method, coupon and point row, amounts,
        // selectability, pay button and reservation views together.
        paymentViewModel.onAsync(
            PaymentState::paymentState,
            onFail = {
                handleError(it)
            },
            onSuccess = {
                updatePaymentMethodState(it.paymentMethodVo)
                updateCouponAndPointState(it.couponAndPointState)
                updatePaymentAmount(it.paymentAmountVo)
                updatePaymentSelectable(it.paymentSelectable)
                updatePayButton(it.paymentValid)
                updateReservationInfo()
            }
        )

        // None and BizPasswordChecked finish the payment at once. NeedCheckPersonalPassword hands
        // the method to the PIN screen, and paymentLauncher then finishes the payment.
        paymentViewModel.onAsync(
            PaymentState::passwordCheckType,
            uniqueOnly("passwordCheckType"),
            onSuccess = {
                when (it) {
                    is PasswordCheckType.None,
                    is PasswordCheckType.BizPasswordChecked -> {
                        completePayment()
                    }
                    is PasswordCheckType.NeedCheckPersonalPassword -> {
                        paymentLauncher.launch(
                            PinAction.EnterPin(
                                toPinPaymentMethod(it.method)
                            )
                        )
                    }
                }
            },
            onFail = {
                handleError(it)
            }
        )
    }

    /**
     * Passes the possibly null biz init info; for non-biz orders it is expected to be absent.
     */
    private fun fetchPaymentInfo2() {
        paymentViewModel.fetchPaymentInfo(paymentArgs.bizPayInitInfo)
    }

    /**
     * Builds the order payment from the current state and sends it with the selected item as
     * CreateOrder. An exception from createPayEvent goes to handleError, which closes the dialog
     * for unexpected types.
     */
    private fun completePayment() {
        withState(paymentViewModel) { state ->
            try {
                val orderPayment = paymentViewModel.createPayEvent(state)
                val selectedItem = paymentArgs.selectedItem
                setFragmentResult(
                    REQ_KEY_PAYMENT_DIALOG,
                    bundleOf(
                        PAYMENT_DIALOG_RESULT to PaymentDialogResult.CreateOrder(
                            selectedItem = selectedItem,
                            orderPayment = orderPayment
                        )
                    )
                )
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Back in the start scene and outside touches both reach here and report Dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissWithCancelResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bizPayInitInfo = paymentArgs.bizPayInitInfo
        val selectedItem = paymentArgs.selectedItem
        val isBiz = paymentArgs.isBiz
        // Without biz init info, auto pay and the password requirement both default to false.
        val isAutoPay = bizPayInitInfo?.run { isBizCorpAutoPay() } ?: false
        val isPasswordNeeded = bizPayInitInfo?.isPasswordNeeded ?: false
        val selectedBizGroup = paymentArgs.selectedBizGroup
        // The extra amounts always start with base_fare, the item's total fare. listOfNotNull
        // drops missing loading options, so a pickup option alone gives base_fare and loading, and
        // no options give base_fare only.
        val args = LogisticsPaymentArgs(
            LogisticsPaymentViewModel.BizOption(
                isBiz,
                isAutoPay,
                isPasswordNeeded,
                selectedBizGroup
            ),
            selectedItem,
            OrderPayment.ExtraAmounts(
                listOfNotNull(
                    OrderPayment.ExtraAmounts.ExtraFare(
                        "base_fare",
                        selectedItem.priceV3.bypassFields.totalFareAmount,
                        ""
                    ),
                    paymentArgs.pickupLoadingOption?.toExtraFare("loading"),
                    paymentArgs.dropoffLoadingOption?.toExtraFare("unloading")
                )
            )
        )
        // The view-model arguments must be added before paymentViewModel is first touched, which
        // happens later in onCreateDialog.
        addMavericksArgs(args)

        // A dialog restored from saved state is dismissed right away
        if (savedInstanceState?.getBoolean(KEY_DISMISS_RECREATE) == true) {
            Timber.d("dismiss recreate")
            dismissWithCancelResult()
        } else if (paymentArgs.isBiz && bizPayInitInfo == null) {
            dismissWithCancelResult()
            Timber.w(IllegalStateException("LogisticsPaymentDialog. Biz 정보가 없습니다."))
        }
    }

    /**
     * Subscriptions are set up before the fetch so that the first result is observed. Both run
     * here, when the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = createBottomSheetDialog()

        observePaymentState()
        fetchPaymentInfo2()
        return bottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LogisticsDialogOrderItemPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This flag is what makes onCreate treat a restored instance as one to close immediately.
        outState.putBoolean(KEY_DISMISS_RECREATE, true)
    }

    /**
     * Click wiring and the setup-dialog listener need the inflated binding, so they run here and
     * not in onCreateDialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupPaymentSetupListener()
    }

    override fun invalidate() {
    }
}
