package payment4

import kotlin.math.round

/**
 * Example: price 12340 at rate 0.15 gives 1851, floored to 1850, then capped by maxDiscountAmt.
 */
internal fun Coupon2.Discount.calculateDiscount(originPrice: Long): Long {
    return when (this) {
        // 금액 쿠폰은 쿠폰 금액을 그대로 할인금액으로 사용한다.
        is Coupon2.Discount.AmountDiscount -> amount.toLong()
        // 정률 쿠폰은 10 단위로 내림한 뒤 최대 할인금액(0 이하면 제한 없음)으로 자른다.
        is Coupon2.Discount.RateDiscount ->
            round(originPrice.times(rate)).toLong()
                .div(10L).times(10L)
                .coerceAtMost(
                    if (maxDiscountAmt <= 0) {
                        Long.MAX_VALUE
                    } else {
                        maxDiscountAmt
                    },
                )
    }
}
