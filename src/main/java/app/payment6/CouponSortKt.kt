/*
 * Orders coupons for a purchase price by effective discount, largest first, with earlier expiry
 * and then amount discounts ahead of rate discounts as tiebreakers.
 */
package app.payment6

fun List<VerticalCoupon>.sorted(price: Long): List<VerticalCoupon> {
    // sortedWith is stable, so this expiry-then-type order survives only among coupons whose
    // effective discounts tie in the second sort.
    return this.sortedWith(compareBy({ it.expiredAt.toEpochMilli() }, {
        when (it.discount) {
            is VerticalCoupon.Discount.AmountDiscount -> 0
            is VerticalCoupon.Discount.RateDiscount -> 1
        }
    })).sortedWith { o1, o2 ->
        // Larger effective discount first; the rate discount is capped at maxDiscountAmt
        val discount1 = when (val discount = o2.discount) {
            is VerticalCoupon.Discount.AmountDiscount -> discount.amount.toLong()
            is VerticalCoupon.Discount.RateDiscount -> {
                (price * discount.rate)
                    .toLong()
                    .takeIf {
                        // Example: price 10000 at rate 0.1 gives 1000, and a maxDiscountAmt of 500
                        // caps it to 500; a value equal to the cap also falls through to the cap.
                        it < discount.maxDiscountAmt
                    } ?: discount.maxDiscountAmt
            }
        }
        val discount2 = when (val discount = o1.discount) {
            is VerticalCoupon.Discount.AmountDiscount -> discount.amount.toLong()
            is VerticalCoupon.Discount.RateDiscount -> {
                (price * discount.rate)
                    .toLong()
                    .takeIf {
                        it < discount.maxDiscountAmt
                    } ?: discount.maxDiscountAmt
            }
        }
        return@sortedWith compareValues(discount1, discount2)
    }
}
