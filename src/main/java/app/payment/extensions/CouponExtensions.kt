/*
 * Builds the display text for a coupon's discount, branching each time on whether the discount is
 * a rate or a fixed amount. getDiscountAmount yields the bare number and getDiscountExpressionText
 * the unit. getDiscountText joins that number with a coupon label and, for rate coupons,
 * optionally the computed amount.
 */
package app.payment.extensions

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import payment4.Coupon2
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import app.resources8.StringIds
import kotlin.math.floor

/**
 * Fills the "n" placeholder of the amount format resource with an amount that is already
 * formatted.
 */
private fun formatAmount(context: Context, amount: String): CharSequence =
    format(StringIds.lib_pay_set_amount_format, context, "n" to amount)

/**
 * Rate discounts are scaled to a percent and floored, so rate 0.155 gives "15". Amount discounts
 * go through money formatting instead.
 */
fun Coupon2.getDiscountAmount(): String = when (val discount = this.discount) {
    is Coupon2.Discount.RateDiscount -> floor((discount.rate * 100).toFloat()).toInt().toString()
    is Coupon2.Discount.AmountDiscount -> discount.amount.toMoneyFormatString()
}

@Composable
fun Coupon2.getDiscountExpressionText(): CharSequence = when (discount) {
    is Coupon2.Discount.RateDiscount -> "%"
    is Coupon2.Discount.AmountDiscount -> stringResource(id = StringIds.lib_pay_set_krw)
}

fun Coupon2.getDiscountText(
    context: Context,
    couponDiscountAmount: Long,
    skipAmountInRateCoupon: Boolean = false
): CharSequence = context.let { context ->
    val amount = getDiscountAmount()
    val couponText = context.getString(StringIds.lib_pay_set_coupon)

    when (val discount = this.discount) {
        is Coupon2.Discount.RateDiscount -> {
            // With amount "10" and couponDiscountAmount 3000, the text is "-10%", the coupon
            // label, and then the formatted 3000 in parentheses, which skipAmountInRateCoupon
            // drops.
            buildString {
                append("-${amount}% $couponText")
                if (!skipAmountInRateCoupon) {
                    append(" (${formatAmount(context, couponDiscountAmount.toMoneyFormatString())})")
                }
            }
        }

        is Coupon2.Discount.AmountDiscount -> {
            "${formatAmount(context, "-$amount")} $couponText"
        }
    }
}
