/*
 * Handles an active-booking click: tracks it, then hands the booking id to the home view model.
 */
package com.kakao.rentcar.common.presentation.home

import com.airbnb.mvrx.withState
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.Home

internal class ActiveBookingClickLambda(private val fragment: HomeFragment) :
  (Home.ActiveBooking) -> Unit {
  override fun invoke(activeBooking: Home.ActiveBooking) {
    withState(fragment.homeViewModel) {
      // Tracking is skipped while home data or its booking list is null, but the view model call
      // below still runs.
      it.homeAsync()?.apply {
        activeBookings?.apply {
          // Sends list size and 1-based position, so the third of five bookings gives (5, 3), and
          // a booking not in the list gives position 0.
          TiaraTracker.HomeTracker.clickInUseCall(
            size,
            indexOf(activeBooking) + 1
          )
        }
      }
    }
    fragment.homeViewModel.onClickActiveBooking(activeBooking.id)
  }
}
