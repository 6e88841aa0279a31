package payment.tpoint

import android.content.Context
import app.resources8.StringIds
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import kotlin.math.ceil
import payment4.Coupon2
import payment4.PaymentProviders

interface TPointCalculator {
    fun calculate(
        originPrice: Long,
        paymentProviderType: PaymentProviders.PaymentMethodType2,
        coupon: Coupon2?,
        tPointInfo: TPointCalcInfo
    ): CalculatorResult

    data class TPointCalcInfo(
        val point: Long = 0L,
        val unit: Long = 1L,
        val minAmt: Long = 0L,
        val autoRefillUnit: Long = 100L
    ) {
        /**
         * unit 단위를 고려하여 결제금액에서 사용할 수 있는 포인트를 반환 (minAmt 미만이면 0)
         */
        private fun usablePoint(amount: Long): Long {
            // Caps at the amount, then rounds down to unit, e.g. amount 5,678, point 10,000, unit
            // 100 gives 5,600. A unit of 0 throws.
            val usablePoint = minOf(amount, point) / unit * unit
            return if (usablePoint < minAmt) 0L else usablePoint
        }

        /**
         * getApplicablePoint는 주어진 amount에 사용할 수 있는 포인트를 반환합니다.
         * 포인트 사용 후 남는 금액이 결제수단의 최소 결제금액 이하(1 이상)이면,
         * 최소 결제금액만큼을 남기도록 사용 포인트를 다시 계산합니다.
         */
        fun getApplicablePoint(amount: Long, providerType: PaymentProviders.PaymentMethodType2): Long {
            val result = usablePoint(amount)

            val remain = amount - result
            // Example: amount 10,000, point 9,950, unit 10, minimum 100. 50 would remain, so
            // points are recomputed on 9,900 and exactly 100 remains.
            return if (remain in 1L..providerType.minimumPayableAmount) {
                // Returns 0 if amount minus the minimum is below minAmt.
                usablePoint(amount - providerType.minimumPayableAmount)
            } else {
                result
            }
        }
    }

    /**
     * calculate의 결과로, 추가로 필요한 파라미터를 사용할 수 있게 만든 Wrapper 클래스
     */
    data class CalculatorResult(
        val couponDiscountAmount: Long,
        val appliedTPointAmount: Long,
        val resultAmount: Amount
    )

    /**
     * 결제금액을 고정 금액([Amount.FixedAmount]) 또는 범위([Amount.RangedAmount]) 형태로 나타냅니다.
     */
    sealed class Amount {
        data class FixedAmount(val amount: Long) : Amount()
        data class RangedAmount(val amount: LongRange) : Amount()

        /**
         * A range reports its last value as the upper bound.
         */
        fun max(): Long {
            return when (this) {
                is FixedAmount -> amount
                is RangedAmount -> amount.last
            }
        }
    }

    companion object {
        /**
         * 보유 포인트가 finalAmt보다 부족할 때, autoRefillUnit 단위로 충전되어야 하는 포인트 수를 반환합니다.
         */
        fun calculatePointRefillAmt(tPointInfo: TPointCalcInfo?, finalAmt: Long): Long {
            // Null info, or points already covering finalAmt, gives 0.
            return tPointInfo?.takeIf { it.point < finalAmt }?.let { pointInfo ->
                val needRefillUnit = ceil((finalAmt - pointInfo.point).toDouble() / pointInfo.autoRefillUnit).toLong()
                pointInfo.autoRefillUnit * needRefillUnit
            } ?: 0L
        }

        /**
         * 포인트 자동 충전 금액을 안내하는 문구를 반환
         */
        fun getPointRefillAmtText(refillAmt: Long, context: Context): CharSequence {
            return context.getString(StringIds.lib_pay_point_auto_refill_format)
                .format("n" to refillAmt.toMoneyFormatString())
        }
    }
}
