/*
 * Handles a tap on a waypoint marker: it finds the matching LocationItem and opens waypoint
 * editing with the ongoing ride's reservation time and rent time.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.LocationItem
import app.reservation.RideState

/** Opens waypoint editing for the waypoint at the selected coordinates. */
internal class WaypointLocationSelected(
  private val fragment: OptionSelectFragment,
  private val locations: List<LocationItem>,
  private val ongoing: RideState.Ongoing,
) : Function1<Location?, Unit> {
  override fun invoke(selectedLocation: Location?) {
    fragment.viewModel.isChangeOriginOrDestination = true
    // Coordinates must match exactly, and when nothing matches, item stays null but editing still
    // opens.
    val item = locations.firstOrNull {
      it.latitude == selectedLocation?.lat && it.longitude == selectedLocation?.lng
    }
    fragment.optionViewModel.moveToEdit(
      RideState.Edit.EditTarget.WAYPOINT,
      true,
      item,
      locations,
      ongoing.reservationTime,
      ongoing.rentTime,
    )
  }
}
