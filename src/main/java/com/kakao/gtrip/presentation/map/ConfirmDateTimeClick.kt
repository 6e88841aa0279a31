/*
 * Confirms the picked boarding date-time and reopens a bottom sheet with it. The fare sheet gets a
 * deferred copy; the passenger-info sheet gets an immediate copy.
 */
package com.kakao.gtrip.presentation.map

import android.view.View
import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.databinding4.MapReservationDateBinding

/**
 * listener is passed through unchanged as the sheet's LocationState.
 */
class ConfirmDateTimeClick(
        private val views: MapReservationDateBinding,
        private val isFare: Boolean,
        private val fragment: MapFragment,
        private val listener: LocationState,
        private val boardingInfo: BoardingInfo
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Read once per click, so both branches use the same value.
        val dateTime = views.dateTimePicker.getSelectedDateTime()
        when {
            isFare -> fragment.mapViewModel.setFareBottomSheet(
                CopyWithDateTime(boardingInfo, dateTime),
                listener
            )
            else -> fragment.mapViewModel.setPassengerInfoBottomSheet(
                boardingInfo.copy(boardingDateTime = dateTime),
                listener
            )
        }
    }
}
