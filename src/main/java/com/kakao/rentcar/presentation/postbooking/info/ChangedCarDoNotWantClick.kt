/*
 * Click handler for declining a changed car: logs the click, opens the fragment's do-not-want
 * dialog with the same info, then dismisses the current dialog.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.domain.entity.ChangedCarInfo
import app.sharing.tiara.TiaraTracker
import app.dialog.StandardDialogScope
import app.ui.util.dismissSafely

internal class ChangedCarDoNotWantClick(
  private val fragment: PostBookingMainFragment,
  private val info: ChangedCarInfo,
  private val dialog: StandardDialogScope
) : (View) -> Unit {
    override fun invoke(view: View) {
        TiaraTracker.BookingTracker.clickDoNotWantOnChangedCarDialog()
        fragment.showDoNotWantDialog(info)
        dialog.dialog.dismissSafely()
    }
}
