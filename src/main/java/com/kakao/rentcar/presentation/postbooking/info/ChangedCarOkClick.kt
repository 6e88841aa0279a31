package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.vertical.VerticalTracking

internal class ChangedCarOkClick(
  private val fragment: PostBookingMainFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The click is tracked before the changed car is accepted.
        VerticalTracking.ClickTracker.clickOkOnChangedCarDialog()
        fragment.mvrxViewModel.acceptChangedCar()
    }
}
