/*
 * Holds the chosen payment method, coupon, point state and price, and derives the price
 * calculation and the outgoing PaymentInfo from them. The apply methods return modified copies
 * instead of changing this instance. getCalculatorResult passes the price, provider type, coupon
 * and point info to a TPointCalculator, and the is-checks decide whether the coupon and the points
 * take part.
 */
package app.payment

import app.paymentmethod.repository.FeatureSupport
import payment.tpoint.TPointCalculator
import payment.tpoint.toTPointCalcInfo
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2.CARD
import payment4.TPointUser
import payment4.TPointState
import payment4.UseStatus

data class PaymentSetupInfo(
    val paymentMethod: PaymentMethodVO = PaymentMethodVO.DirectPaymentShortcut,
    val selectedCoupon: Coupon2? = null,
    val pointState: TPointState,
    val pointSupport: FeatureSupport = FeatureSupport.Support,
    val couponSupport: FeatureSupport = FeatureSupport.Support,
    val coupons: List<Coupon2> = listOf(),
    val paymentProviders: PaymentProviderContainer,
    val originPrice: Long = 0,
) {
    fun applyCoupon(newCoupon: Coupon2?) =
        this.copy(selectedCoupon = newCoupon)

    internal fun applyTPointUser(tPointUser: TPointUser) =
        this.copy(pointState = this.pointState.copy(pointInfo = tPointUser))

    fun applyUsePoint(usePoint: Boolean) =
        this.copy(pointState = this.pointState.copy(usePoint = usePoint))

    private fun getAppliedCoupon(): Coupon2? =
        selectedCoupon.takeIf { isCouponSupport() }

    /**
     * When the payment method has no provider type the calculation falls back to CARD, and the
     * coupon counts only while coupons are supported.
     */
    fun getCalculatorResult(calculator: TPointCalculator): TPointCalculator.CalculatorResult =
        calculator.calculate(
            originPrice,
            paymentMethod.providerTypeOrNull ?: CARD,
            getAppliedCoupon(),
            when {
                // Points enter the calculation only when the user opted in and isPointEnable
                // holds; otherwise an empty TPointCalcInfo is passed.
                pointState.usePoint && isPointEnable() -> pointState.pointInfo.toTPointCalcInfo()
                else -> TPointCalculator.TPointCalcInfo()
            },
        )

    fun isCouponSupport(): Boolean =
        paymentMethod.supportCoupon && couponSupport == FeatureSupport.Support

    fun isPaymentMethodTPoint(): Boolean =
        paymentMethod is PaymentMethodVO.TPoint

    /**
     * Points are also disabled when the available amount is below the minimum, or when TPoint
     * itself is the selected payment method.
     */
    fun isPointEnable() =
        isPointSupport() &&
            !pointState.pointInfo.isAvailableAmountLessThanMinAmount() &&
            !isPaymentMethodTPoint()

    fun isPointSupport() =
        paymentMethod.supportTPoint && pointSupport == FeatureSupport.Support &&
            pointState.pointInfo.pointEnabled == UseStatus.ENABLED

    /**
     * Passes selectedCoupon as is, without the support check applied in the calculation, and flags
     * whether the providers have no methods.
     */
    fun toPaymentInfo(): PaymentInfo {
        val paymentMethodChoice = paymentMethod.toPaymentMethod()

        val isProvidersEmpty = paymentProviders.providers.methods.isEmpty()
        return PaymentInfo(paymentMethodChoice, isProvidersEmpty, selectedCoupon, pointState, couponSupport, pointSupport)
    }
}
