/*
 * Computes a payment in three steps: the coupon discount first, then the T point that can be
 * applied to the rest, then the payment method's minimum payable floor.
 */
package payment.tpoint

import payment4.Coupon2
import payment4.PaymentProviders

open class TPointCalculatorImpl(
    val applyPaymentProviderMinimumPayableAmount: Boolean = true
) : TPointCalculator {

    override fun calculate(
        originPrice: Long,
        paymentProviderType: PaymentProviders.PaymentMethodType2,
        coupon: Coupon2?,
        tPointInfo: TPointCalculator.TPointCalcInfo
    ): TPointCalculator.CalculatorResult {
        // 결제수단에 따른 쿠폰 할인금액
        val couponDiscountAmount = coupon?.getDiscountAmount(originPrice, paymentProviderType) ?: 0L

        // 쿠폰으로 할인된 금액 계산
        val restPrice = originPrice - couponDiscountAmount

        // TPoint 참조용으로 쿠폰 할인된 금액 전달
        val applicablePoint = tPointInfo.getApplicablePoint(restPrice, paymentProviderType)

        // TPoint 한도 고려 후, 최종 금액
        val finalPriceWithoutPaymentProviderLimit = restPrice - applicablePoint
        // With a minimum of 100, a price of 10,000, a coupon of 1,000 and 8,950 points in units of
        // 10: a remainder of 50 makes getApplicablePoint recompute on 8,900, so the final price is
        // 100. A remainder of 0 or less gives 0, with no floor applied.
        val finalPrice = if (finalPriceWithoutPaymentProviderLimit >= 1) {
            if (applyPaymentProviderMinimumPayableAmount) {
                // This raises small remainders up to the floor; for example, a rest price of 50
                // with no points and a minimum of 100 becomes 100.
                finalPriceWithoutPaymentProviderLimit.coerceAtLeast(paymentProviderType.minimumPayableAmount)
            } else {
                finalPriceWithoutPaymentProviderLimit
            }
        } else {
            0L
        }

        return TPointCalculator.CalculatorResult(
            couponDiscountAmount = couponDiscountAmount,
            appliedTPointAmount = applicablePoint,
            resultAmount = TPointCalculator.Amount.FixedAmount(finalPrice)
        )
    }
}
