/*
 * Moves the reservation flow into editing the origin of a pet taxi ride. It carries over the
 * waypoint source, the reservation and rent times, and the selected pets from the option-detail
 * state.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.Location
import app.reservation.RideState

internal class OrigEditHandler(
    private val fragment: PetTaxiOptionDetailFragment,
    private val state: RideState.OptionDetail
) : Function1<Location?, Unit> {
    /**
     * The location argument is not used; the flag records on the view model that an endpoint edit
     * has started before the edit screen opens.
     */
    override fun invoke(location: Location?) {
        fragment.viewModel.changeOriginOrDestination = true
        fragment.reservationViewModel.moveToEdit(
            RideState.Edit.EditTarget.ORIG,
            true,
            wayPointLocationSource = state.wayPointLocationSource,
            reservationTime = state.reservationTime,
            rentTime = state.rentTime,
            isPetTaxi = true,
            selectedPetsList = fragment.selectedPets
        )
    }
}
