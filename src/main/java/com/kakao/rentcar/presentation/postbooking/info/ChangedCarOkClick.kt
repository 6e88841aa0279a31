/*
 * Click handler that logs the changed-car OK click and tells the view model to accept the changed
 * car.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import app.sharing.tiara.TiaraTracker

internal class ChangedCarOkClick(
  private val fragment: PostBookingMainFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        TiaraTracker.BookingTracker.clickOkOnChangedCarDialog()
        fragment.viewModel.acceptChangedCar()
    }
}
