/*
 * Loads the coupon list and converts each entry to a payment coupon priced against the given
 * original price. It then sorts the list through three chained comparators, and each one falls
 * back to the next only on a tie.
 */
package app.usecase6

import app.galnemex.push.CouponRepository
import payment4.Coupon2
import app.model3.toPaymentCoupon
import app.util.StringProvider

class CouponListUseCase(
    private val couponRepository: CouponRepository,
    private val resourceProvider: StringProvider
) {
    suspend operator fun invoke(originPrice: Long): List<Coupon2> {
        val couponList = couponRepository.getCouponList(amount = null, paymentTypeAndAmount = arrayListOf())
            .map {
                it.toPaymentCoupon(resourceProvider = resourceProvider, originPrice = originPrice)
            }

        // Each wrapper checks the comparator passed into it first, so discount decides, then
        // expiry, then id. Sorting ascending and then reversing gives the descending order.
        val discountAmountComparator = DiscountAmountComparator(originPrice = originPrice)
        val expiryTieBreakComparator = ExpiryTieBreakComparator(comparator = discountAmountComparator)
        val idTieBreakComparator = IdTieBreakComparator(comparator = expiryTieBreakComparator)

        // Highest discount first; ties go to the coupon expiring soonest, then to the higher id.
        return couponList.sortedWith(idTieBreakComparator).reversed()
    }
}
