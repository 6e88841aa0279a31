package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.domain.entity.ChangedCarInfo
import com.kakao.rentcar.vertical.VerticalTracking
import dialogs.StandardDialog
import extensions.dismissSafely

internal class ChangedCarDoNotWantClick(
  private val fragment: PostBookingMainFragment,
  private val info: ChangedCarInfo,
  private val dialog: StandardDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        VerticalTracking.ClickTracker.clickDoNotWantOnChangedCarDialog()
        // The fragment gets the rejected info before the dialog closes.
        fragment.onDoNotWantChangedCar(info)
        // Closes the dialog passed in, so the button and dialog must match.
        dialog.dialog.dismissSafely()
    }
}
