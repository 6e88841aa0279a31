/*
 * Passes each clicked discount unchanged to the wrapped callback, giving an instance that remember
 * can hold.
 */
package parking.home.ui

import parking7.ParkingLotDetail.VisitDiscount

internal class DiscountClickForwardLambda(
    private val onClick: (VisitDiscount) -> Unit,
) : (VisitDiscount) -> Unit {
    override fun invoke(visitDiscount: VisitDiscount) {
        onClick(visitDiscount)
    }
}
