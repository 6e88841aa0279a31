/*
 * Orders coupons by the discount each one gives on a fixed original price.
 */
package app.usecase6

import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2

class DiscountAmountComparator(
    private val originPrice: Long
) : Comparator<Coupon2> {
    override fun compare(a: Coupon2, b: Coupon2): Int {
        // Both coupons are always priced for the card method, so other payment methods never
        // affect the order.
        val paymentMethod = PaymentMethodType2.CARD
        return compareValues(
            a = a.getDiscountAmount(origin = originPrice, paymentProviderType = paymentMethod),
            b = b.getDiscountAmount(origin = originPrice, paymentProviderType = paymentMethod)
        )
    }
}
