/*
 * Handles the back action on the appointed-reservation home. It logs an event first, then chooses
 * one of three exits: leave the activity vertically, return to search, or re-enter appointed home.
 * The choice depends on the state captured at construction and on the flag passed to each call.
 */
package com.kakao.taxi.ui.home

import app.navigation.Navigation
import app.reservation.RideState
import app.taxi.tiara.CallEventLogger

internal class BackNavigationHandler(
    private val fragment: AppointedReservationHomeFragment,
    private val state: RideState.AppointedReservationHome,
) : Function1<Boolean, Unit> {
    override fun invoke(fromPetSearch: Boolean) {
        CallEventLogger.addNewTiaraEvent("택시", "${fragment.screenName}_뒤로가기")
        // Order matters: isFromPet is checked first, so for a pet-origin state the fromPetSearch
        // flag is ignored. The else branch runs only when isFromPet is false, so
        // moveToAppointedHome always receives false.
        when {
            state.isFromPet -> {
                // The first two branches both clear the reservation state and reset the category
                // before they navigate.
                fragment.rideViewModel.setReservationState(null)
                fragment.taxiPaymentViewModel.currentCategory = "TAXI"
                Navigation.finishVertical(fragment.requireActivity())
            }
            fromPetSearch -> {
                fragment.rideViewModel.setReservationState(null)
                fragment.taxiPaymentViewModel.currentCategory = "TAXI"
                fragment.rideViewModel.moveToSearch()
            }
            else -> fragment.rideViewModel.moveToAppointedHome(isFromPet = state.isFromPet)
        }
    }
}
