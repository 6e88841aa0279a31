/*
 * Turns a no-argument click into a call of the discount callback with null.
 */
package parking.home.ui

import parking7.ParkingLotDetail.VisitDiscount

private class NullCallbackLambda(private val onClick: (VisitDiscount?) -> Unit) : () -> Unit {
    override fun invoke() {
        onClick(null)
    }
}
