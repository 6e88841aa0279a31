/*
 * Turns a built PaymentVo and an optional PaymentStateItem into the sheet state in one pass. The
 * method row comes from a normal payment choice, and the coupon and point row from the payment
 * info's support flags and applied discounts. The amount rows come from the calculator result and
 * the item's price, and the two flags are copied unchanged.
 */
package com.kakao.logistics.feature.payment

import app.payment5.PaymentVo
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import app.util.StringProvider
import com.kakao.logistics.domain.model.payment.PaymentStateItem
import coupon.CouponAndPointState
import paymentvo.CardSymbol
import paymentvo.PaymentAmountVo
import paymentvo.PaymentMethodVo

/**
 * What the payment sheet (LogisticsPaymentDialogFragment) draws for one built PaymentVo: the
 * selected method, the coupon and point line, the amounts and the two flags.
 */
data class PaymentSheetState(
    val paymentMethodVo: PaymentMethodVo,
    val couponAndPointState: CouponAndPointState,
    val paymentAmountVo: PaymentAmountVo,
    val paymentSelectable: Boolean,
    val paymentValid: Boolean
)

/**
 * Builds the sheet's view of this PaymentVo. Amount texts are Korean won strings from
 * stringProvider; the total is the amount before coupon and points.
 */
internal fun PaymentVo.toPaymentSheetState(
    paymentStateItem: PaymentStateItem?,
    isBizCall: Boolean,
    stringProvider: StringProvider
): PaymentSheetState {
    /**
     * Any payment choice other than a normal one counts as no method, which shows the add-method
     * entry.
     */
    val method = (paymentInfo?.paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.paymentMethod
    // The display image wins over the plain image; a method with neither shows only its name.
    val imageUrl = method?.displayImageUrl?.takeIf { it.isNotBlank() }
        ?: method?.imgUrl?.takeIf { it.isNotBlank() }
    val methodVo = PaymentMethodVo(
        addPaymentMethodVisible = method == null,
        cardSymbolVisible = imageUrl != null,
        cardSymbol = imageUrl?.let { CardSymbol.Url(it) },
        cardTextVisible = method != null,
        cardText = method?.displayMethodNameMessage?.takeIf { it.isNotBlank() } ?: method?.name ?: ""
    )

    val info = paymentInfo
    /**
     * With no method chosen, the payment info alone decides support; a chosen method must also
     * support coupon or point.
     */
    val couponSupported = info != null && info.couponSupport == FeatureSupport.Support &&
        (method == null || method.supportCoupon)
    val pointSupported = info != null && info.pointSupport == FeatureSupport.Support &&
        (method == null || method.supportPoint)
    val refillAmount = paymentMethodVo.refillAmount
    /**
     * The branches run in order: business calls and unsupported payments hide the row first, and
     * auto-refill wins over an applied point. For example, coupon supported with point unsupported
     * gives CouponChoice.
     */
    val couponAndPointState = when {
        isBizCall || info == null || (!couponSupported && !pointSupported) -> CouponAndPointState.Hidden
        refillAmount > 0 -> CouponAndPointState.AutoRefill(info.isCouponApplied(), refillAmount)
        info.isPointApplied() -> CouponAndPointState.PointUsed(
            paymentAmountVo.calculatorResult?.appliedTPointAmount ?: 0L
        )
        !pointSupported -> CouponAndPointState.CouponChoice(info.isCouponApplied())
        !couponSupported -> CouponAndPointState.PointOnly
        else -> CouponAndPointState.CouponOnly
    }

    val originAmount = paymentStateItem?.originPayAmount?.toLong() ?: 0L
    /**
     * Without a calculator total, the pay amount falls back to the origin amount, which is 0 when
     * there is no state item.
     */
    val payAmount = paymentAmountVo.totalAmount?.toLong() ?: originAmount
    val discountAmount = paymentAmountVo.totalDiscountAmount.toLong()
    val surchargeAmount = paymentStateItem?.price?.priceSurgeAmount?.toLong() ?: 0L
    /**
     * Only quick-parcel prices carry fleet loading charges; any other price type counts as 0.
     */
    val fleetLoadingAmount = (paymentStateItem?.price as? PaymentStateItem.Price.QuickParcelItemPrice)
        ?.fleetLoadingExtraAmounts?.totalAmount ?: 0
    /**
     * The discount and surcharge texts are built even when hidden. A discount of 3000 gives a
     * minus sign before the won string of 3000, and the row is shown.
     */
    val amountVo = PaymentAmountVo(
        originAmount = originAmount,
        discountAmountVisible = discountAmount > 0,
        discountAmountText = "-" + stringProvider.getKoreanWonString(discountAmount),
        surchargeTextVisible = surchargeAmount > 0,
        surchargeText = "+" + stringProvider.getKoreanWonString(surchargeAmount),
        aiPriceTextColor = null,
        aiPriceAmountText = stringProvider.getKoreanWonString(payAmount),
        hasFleetLoadingOption = fleetLoadingAmount > 0
    )

    return PaymentSheetState(
        paymentMethodVo = methodVo,
        couponAndPointState = couponAndPointState,
        paymentAmountVo = amountVo,
        paymentSelectable = paymentSelectable,
        paymentValid = paymentValid
    )
}
