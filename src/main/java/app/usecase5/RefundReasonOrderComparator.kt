/*
 * Orders pass refund reasons ascending by their order field, so order 1 sorts before order 3.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.PassRefundReason

internal class RefundReasonOrderComparator : Comparator<PassRefundReason> {
    override fun compare(first: PassRefundReason, second: PassRefundReason): Int {
        return compareValues(first.order, second.order)
    }
}
