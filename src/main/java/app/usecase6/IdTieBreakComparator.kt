/*
 * Adds an ascending id tie-break to a wrapped comparator.
 */
package app.usecase6

import payment4.Coupon2

class IdTieBreakComparator(
    private val comparator: Comparator<Coupon2>
) : Comparator<Coupon2> {
    override fun compare(a: Coupon2, b: Coupon2): Int {
        val previorityComparisonResult = comparator.compare(a, b)
        // Ids 3 and 7 compare as negative, so after the caller reverses the list the higher id
        // comes first.
        return if (previorityComparisonResult == 0) compareValues(a.id, b.id)
        else previorityComparisonResult
    }
}
