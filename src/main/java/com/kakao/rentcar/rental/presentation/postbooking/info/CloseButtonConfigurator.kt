/*
 * Sets up the close button of the cancel-booking dialog with its label and a
 * CloseButtonClickHandler that logs the back click and runs the callback. Unlike the cancel
 * button, it sets no destructive flag.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources6.StringIds
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CloseButtonConfigurator(
    private val fragment: PostBookingMainFragment,
    private val callback: () -> Unit,
    private val position: Int,
    private val reason: CancelInfo.CancelReason
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(button: ButtonSpecBuilder) {
        button.text(StringIds.rentcar_close)
        button.onClick(CloseButtonClickHandler(fragment, callback, position, reason))
    }
}
