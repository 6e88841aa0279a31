/*
 * Derives the selected coupon, the applied T-point amount, the coupon discount and the estimated
 * price from a payment info and an original price, all computed once at construction.
 */
package app.place

import payment.tpoint.TPointCalculatorImpl
import payment.tpoint.toTPointCalcInfo
import payment4.Coupon2
import payment4.PaymentInfo

data class PaymentInfoVo(
    val paymentInfo: PaymentInfo,
    val originPrice: Long,
) {
    val selectedCoupon: Coupon2? = if (paymentInfo.isCouponApplied()) paymentInfo.coupon else null
    /**
     * This reads selectedCoupon, so that property must stay declared above this one or it would
     * still be null here.
     */
    val usedTPoint: Long = if (paymentInfo.isPointApplied()) {
        val selectedPaymentMethod = paymentInfo.paymentMethod()
        val paymentMethodType = selectedPaymentMethod?.type
        if (selectedPaymentMethod == null || paymentMethodType == null) 0
        else TPointCalculatorImpl().calculate(
            originPrice = originPrice,
            paymentProviderType = paymentMethodType,
            coupon = this.selectedCoupon,
            tPointInfo = paymentInfo.tPoint.pointInfo.toTPointCalcInfo(),
        ).appliedTPointAmount
    } else 0
    /**
     * Zero when no coupon is applied, no payment method is chosen, or the coupon returns null.
     */
    val couponDiscount: Long = paymentInfo.paymentMethod()?.let { paymentMethod ->
        selectedCoupon?.getDiscountAmount(originPrice, paymentMethod.type)
    } ?: 0
    /**
     * For example, 10000 original minus 1000 points minus 2000 coupon gives 7000.
     */
    val estimatedPrice = (originPrice - usedTPoint - couponDiscount)
}
