package com.kakao.library.paymentdialog

import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2

/**
 * The older payment sheet's calculator: the coupon discount, the T points applied and the amount
 * left to pay for a fare ([calculator] does the sums). [showResult]: whether the sheet shows the
 * amounts.
 */
open class PaymentCalculator(
    val showResult: Boolean = true,
    private val calculator: TPointCalculator = TPointCalculatorImpl(),
) {

    /** The amount left to pay: one amount, or a range while the fare is not final. */
    sealed class ResultAmount {
        data class Single(val amount: Long) : ResultAmount()
        data class Range(val amount: LongRange) : ResultAmount()
    }

    data class CalculatorResult(
        val couponDiscountAmount: Long,
        val appliedTPointAmount: Long,
        val resultAmount: ResultAmount,
    )

    fun calculate(
        originPrice: Long,
        paymentProviderType: PaymentMethodType2,
        coupon: Coupon2?,
        tPointInfo: TPointCalculator.TPointCalcInfo,
    ): CalculatorResult {
        val result = calculator.calculate(originPrice, paymentProviderType, coupon, tPointInfo)
        return CalculatorResult(
            couponDiscountAmount = result.couponDiscountAmount,
            appliedTPointAmount = result.appliedTPointAmount,
            resultAmount = when (val amount = result.resultAmount) {
                is TPointCalculator.Amount.FixedAmount -> ResultAmount.Single(amount.amount)
                is TPointCalculator.Amount.RangedAmount -> ResultAmount.Range(amount.amount)
            },
        )
    }
}
