/*
 * Holds the immutable Mavericks state of a logistics payment sheet: loaded results wrapped in
 * Async, the biz payment setup, coupon and dialog events, and the launch args. The plain vals are
 * computed once for each state copy. The getters at the end read the payment sheet state on every
 * access and fall back to defaults when it has not been set.
 */
package com.kakao.logistics.feature.payment

import app.ext2.isBizCorpAutoPay
import app.biz2.BizPayInitInfo
import app.payment5.BizEvent
import app.payment5.PaymentVo
import app.payment5.UiEvent
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.payment.PasswordCheckType
import com.kakao.logistics.domain.model.payment.PaymentStateItem
import com.kakao.logistics.domain.model.payment.UserForceCouponState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import payment4.PaymentInfo
import model.CarType
import app.paymentmethod.repository.PaymentMethodChoice
import app.payment.PaymentSetupConfig

/**
 * Every field has a default, so a fresh state treats each request as Uninitialized and each
 * optional input as null.
 */
data class PaymentState(
    val bizGroupInfo: BizGroupInfo? = null,
    val bizPayInitInfo: BizPayInitInfo? = null,
    val paymentStateItem: PaymentStateItem? = null,
    val couponTypeParams: CouponTypeParams? = null,
    val paymentVo: Async<PaymentVo> = Uninitialized,
    val selectedPaymentInfo: Async<PaymentInfo> = Uninitialized,
    val paymentSetupConfig: PaymentSetupConfig? = null,
    val passwordCheckType: Async<PasswordCheckType> = Uninitialized,
    val orderPayment: Async<OrderPayment> = Uninitialized,
    val priceChangeEvent: Async<Boolean> = Uninitialized,
    val userForceCouponState: UserForceCouponState = UserForceCouponState.NotForceCoupon,
    val paymentAction: UiEvent = UiEvent.NoneEvent,
    val paymentDialogState: BizEvent = BizEvent.HideEvent,
    val paymentArgs: LogisticsPaymentArgs? = null,
    val largeInfo: Async<CarType> = Uninitialized,
    val paymentState: Async<PaymentSheetState> = Uninitialized
) : MavericksState {

    /**
     * The payment sheet's first state (LogisticsPaymentDialogFragment's Mavericks args). The biz
     * group counts only for a biz order.
     */
    constructor(args: LogisticsPaymentArgs) : this(
        bizGroupInfo = if (args.bizOption.isBiz) args.bizOption.selectedBizGroup else null,
        paymentArgs = args
    )

    /**
     * Needs both values, and the args constructor sets only the group, so this stays false until
     * bizPayInitInfo is set.
     */
    val isBizCall: Boolean = bizGroupInfo != null && bizPayInitInfo != null

    /**
     * A missing bizPayInitInfo gives false.
     */
    val isBizCorpAutoPay: Boolean = bizPayInitInfo?.isBizCorpAutoPay() == true

    /**
     * A missing bizPayInitInfo also gives false, so no password is asked for outside a biz setup.
     */
    val isBizPasswordNeeded: Boolean = bizPayInitInfo?.isPasswordNeeded == true

    // Only taken from a payment that has finished loading successfully
    val calculatorResult = if (paymentVo is Success) paymentVo()?.paymentAmountVo?.calculatorResult else null

    /**
     * Only these three requests count, so loading paymentVo, priceChangeEvent, largeInfo or
     * paymentState does not set this flag.
     */
    val isLoading: Boolean = selectedPaymentInfo is Loading
        || passwordCheckType is Loading
        || orderPayment is Loading

    /**
     * Uninitialized payment info yields null here, so the button stays disabled until a normal
     * payment choice is held.
     */
    val isNextButtonEnabled: Boolean =
        selectedPaymentInfo()?.paymentMethod is PaymentMethodChoice.NormalPaymentChoice

    /** The payment sheet's name for the selected payment info. */
    val paymentInfo: Async<PaymentInfo> get() = selectedPaymentInfo

    /** The built PaymentVo's tiara type, empty until one is built. */
    val paymentType: String get() = paymentVo()?.paymentTiaraType.orEmpty()

    /**
     * This is false until a sheet state value exists.
     */
    val paymentSelectable: Boolean get() = paymentState()?.paymentSelectable == true

    /**
     * Returns an empty PaymentMethodVo while no sheet state exists.
     */
    val paymentMethodVo: paymentvo.PaymentMethodVo
        get() = paymentState()?.paymentMethodVo ?: paymentvo.PaymentMethodVo()

    /**
     * Without sheet state, an originPayAmount of 15000 gives PaymentAmountVo(originAmount =
     * 15000L), and a null paymentStateItem gives 0L.
     */
    val paymentAmountVo: paymentvo.PaymentAmountVo
        get() = paymentState()?.paymentAmountVo
            ?: paymentvo.PaymentAmountVo(originAmount = paymentStateItem?.originPayAmount?.toLong() ?: 0L)
}
