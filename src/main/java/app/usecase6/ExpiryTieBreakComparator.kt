/*
 * Adds an expiry-date tie-break to a wrapped comparator.
 */
package app.usecase6

import payment4.Coupon2

class ExpiryTieBreakComparator(
    private val comparator: Comparator<Coupon2>
) : Comparator<Coupon2> {
    override fun compare(a: Coupon2, b: Coupon2): Int {
        val previorityComparisonResult = comparator.compare(a, b)
        // The arguments are swapped, so expiries 10 and 20 compare as positive and the earlier
        // coupon sorts last.
        return if (previorityComparisonResult == 0) compareValues(b.expiredAt, a.expiredAt)
        else previorityComparisonResult
    }
}
