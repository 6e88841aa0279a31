/*
 * Sets up the close button of the cancel-confirmation dialog: it gets the close label, and its
 * click goes to CancelDialogDismissListener with the same position and reason.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.CancelInfo
import app.dialog.StandardDialogScope
import com.kakao.taxi.R

internal class CancelDialogNeutralButton(
    private val fragment: PostBookingMainFragment,
    private val position: Int,
    private val reason: CancelInfo.CancelReason
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(neutralButton: StandardDialogScope.ButtonSpecBuilder) {
        neutralButton.text(R.string.rentcar_close)
        // Position and reason are passed on unchanged so the logged back click carries the same
        // values as the dialog.
        neutralButton.onClick(CancelDialogDismissListener(fragment, position, reason))
    }
}
