/*
 * Configures a dialog button labelled with rentcar_cancel_booking_previous. Clicking it asks the
 * fragment to show the changed-car dialog again with the same info, so the user returns to that
 * dialog.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope
import app.resources6.StringIds
import com.kakao.rentcar.rental.domain.entity.ChangedCarInfo

class ChangedCarNeutralButton(
    private val fragment: PostBookingMainFragment,
    private val info: ChangedCarInfo,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

  override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
    builder.text(StringIds.rentcar_cancel_booking_previous)
    builder.onClick {
      fragment.showChangedCarDialog(info = info)
    }
  }

}
