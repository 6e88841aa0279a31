/*
 * Clears the reservation state, sets the payment category to "TAXI" and moves to search. These are
 * the same three steps, in the same order, as the back handler's fromPetSearch branch.
 */
package com.kakao.taxi.ui.home

internal class ResetToTaxiSearch(
    private val fragment: AppointedReservationHomeFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.rideViewModel.setReservationState(null)
        fragment.taxiPaymentViewModel.currentCategory = "TAXI"
        fragment.rideViewModel.moveToSearch()
    }
}
