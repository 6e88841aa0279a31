/*
 * Checks a picked date time against a window measured from a base time and updates the reservation
 * date screen to match.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.LocationState
import app.databinding4.MapReservationDateBinding
import app.resources8.ColorResources
import androidx.core.content.ContextCompat
import java.time.ZonedDateTime

private class DateTimeValidator(
    private val time: ZonedDateTime,
    private val reservationDate: LocationState.ReservationDate,
    private val binding: MapReservationDateBinding,
    private val fragment: MapFragment
) : (ZonedDateTime) -> Boolean {

  override fun invoke(selectedDateTime: ZonedDateTime) = when {
    // Too early: with base 10:00 and minSecond 3600, 10:59 fails here and 11:00 passes, since the
    // test is strict.
    time.plusSeconds(reservationDate.minSecond) > selectedDateTime -> {
      binding.description.text = reservationDate.minUnavailableDescription
      binding.description.setTextColor(
          ContextCompat.getColor(fragment.requireContext(), ColorResources.primary5))
      // The error text is announced for accessibility only in the two failure cases, and next is
      // disabled so the pick cannot be confirmed.
      binding.description.announceForAccessibility(reservationDate.minUnavailableDescription)
      binding.next.isEnabled = false
      false
    }

    // Too late: the picked time lies beyond base plus maxSecond seconds, so that end is inclusive
    // too.
    time.plusSeconds(reservationDate.maxSecond) < selectedDateTime -> {
      binding.description.text = reservationDate.maxUnavailableDescription
      binding.description.setTextColor(
          ContextCompat.getColor(fragment.requireContext(), ColorResources.primary5))
      binding.description.announceForAccessibility(reservationDate.maxUnavailableDescription)
      binding.next.isEnabled = false
      false
    }

    else -> {
      // Inside the window the normal description and neutral color are restored and next is
      // enabled again.
      binding.description.text = reservationDate.description
      binding.description.setTextColor(
          ContextCompat.getColor(fragment.requireContext(), ColorResources.neutral2))
      binding.next.isEnabled = true
      true
    }
  }
}
