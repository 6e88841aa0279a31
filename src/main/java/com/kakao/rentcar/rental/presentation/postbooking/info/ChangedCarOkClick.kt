/*
 * Click handler for the changed-car OK action; it logs the click with the booking tracker, then
 * asks the view model to accept the changed car.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View
import app.sharing.tiara.TiaraTracker

class ChangedCarOkClick(
    private val fragment: PostBookingMainFragment,
) : (View) -> Unit {

  override fun invoke(view: View) {
    TiaraTracker.BookingTracker.clickOkOnChangedCarDialog()
    fragment.viewModel.acceptChangedCar()
  }
}
