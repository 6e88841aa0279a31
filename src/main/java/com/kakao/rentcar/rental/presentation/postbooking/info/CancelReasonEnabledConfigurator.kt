/*
 * Sets only the button's enabled flag: true for any non-null reason, false when no reason is
 * chosen.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelReasonEnabledConfigurator(
    private val reason: CancelInfo.CancelReason?
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(button: ButtonSpecBuilder) {
        button.enabled(reason != null)
    }
}
