/*
 * Click handler for declining a changed car. It logs the click, asks the fragment to show the
 * do-not-want dialog for the same info, and then dismisses the dialog owned by the given scope.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View
import app.dialog.StandardDialogScope
import app.sharing.tiara.TiaraTracker
import app.ui.util.dismissSafely
import com.kakao.rentcar.rental.domain.entity.ChangedCarInfo

class ChangedCarNotWantClick(
    private val fragment: PostBookingMainFragment,
    private val info: ChangedCarInfo,
    private val scope: StandardDialogScope,
) : (View) -> Unit {

  override fun invoke(view: View) {
    TiaraTracker.BookingTracker.clickDoNotWantOnChangedCarDialog()

    fragment.showDoNotWantCarDialog(info = info)
    scope.dialog.dismissSafely()
  }
}
