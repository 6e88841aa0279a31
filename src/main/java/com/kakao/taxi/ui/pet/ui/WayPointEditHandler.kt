/*
 * Opens waypoint editing for a pet taxi ride. It finds the listed location that matches the tapped
 * one and passes it along with the full location list, the times and the selected pets.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.LocationItem
import app.reservation.RideState

internal class WayPointEditHandler(
    private val fragment: PetTaxiOptionDetailFragment,
    private val locations: List<LocationItem>,
    private val state: RideState.OptionDetail
) : Function1<Location?, Unit> {
    override fun invoke(location: Location?) {
        fragment.viewModel.changeOriginOrDestination = true
        // The result is the matching LocationItem or null; a null location, or one with no exact
        // latitude and longitude match, gives null.
        val wayPointIdx = locations.firstOrNull {
            it.latitude == location?.lat && it.longitude == location?.lng
        }
        fragment.reservationViewModel.moveToEdit(
            RideState.Edit.EditTarget.WAYPOINT,
            true,
            wayPointIdx,
            locations,
            state.reservationTime,
            state.rentTime,
            isPetTaxi = true,
            selectedPetsList = fragment.selectedPets
        )
    }
}
