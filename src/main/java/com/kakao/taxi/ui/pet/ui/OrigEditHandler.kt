package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.Location
import reservation.LocationEdit

internal class OrigEditHandler(
    private val fragment: PetTaxiOptionDetailFragment,
    private val state: LocationEdit.EditState
) : Function1<Location?, Unit> {
    /**
     * The picked location is ignored; the origin editor reopens with the captured waypoints, times
     * and current pets.
     */
    override fun invoke(location: Location?) {
        fragment.viewModel.changeOriginOrDestination = true
        fragment.reservationViewModel.moveToEdit(
            LocationEdit.EditTarget.Kind.ORIG,
            true,
            wayPoints = state.wayPointLocationSource,
            reservationTime = state.reservationTime,
            rentTime = state.rentTime,
            isPetSearch = true,
            selectedPets = fragment.selectedPets
        )
    }
}
