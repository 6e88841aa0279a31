/*
 * Holds a coupon in app form, whose discount is either a fixed amount or a rate of the price
 * capped by a maximum amount.
 */
package app.payment6

import java.time.Instant

data class VerticalCoupon(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val description: String,
    val discount: Discount,
    val expiredAt: Instant
) {
    sealed class Discount {
        data class AmountDiscount(
            val amount: Int,
        ) : Discount()

        data class RateDiscount(
            val rate: Float,
            val maxDiscountAmt: Long,
        ) : Discount()
    }
}
