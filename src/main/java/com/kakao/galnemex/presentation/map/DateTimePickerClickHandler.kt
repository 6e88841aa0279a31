/*
 * On a click, reads the picked date and time and hands a copy of the boarding info, with that time
 * as the boarding time, to the map view model.
 */
package com.kakao.galnemex.presentation.map

import android.view.View
import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.databinding4.MapReservationDateBinding

private class DateTimePickerClickHandler(
    private val binding: MapReservationDateBinding,
    private val isReservationUpdate: Boolean,
    private val fragment: MapFragment,
    private val reservationDate: LocationState.ReservationDate,
    private val boardingInfo: BoardingInfo
) : (View) -> Unit {

  override fun invoke(v: View) {
    val selectedDateTime = binding.dateTimePicker.getSelectedDateTime()
    // In update mode it requests a reservation date update; otherwise it sets the passenger info
    // bottom sheet with the new boarding info.
    if (isReservationUpdate) {
      fragment.mapViewModel
          .requestUpdateReservationDate(
              { boardingInfo.copy(boardingDateTime = selectedDateTime) },
              reservationDate)
    } else {
      fragment.mapViewModel.setPassengerInfoBottomSheet(
          boardingInfo = boardingInfo.copy(boardingDateTime = selectedDateTime),
          bottomSheet = reservationDate)
    }
  }
}
