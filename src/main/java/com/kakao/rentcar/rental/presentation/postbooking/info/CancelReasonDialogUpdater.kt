/*
 * Reapplies the positive button of the cancel-reason dialog so it is enabled only while a reason
 * is selected. A null reason disables it.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelReasonDialogUpdater(
    private val reason: CancelInfo.CancelReason?,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialogScope: StandardDialogScope) {
        dialogScope.positiveButton(
            CancelReasonEnabledConfigurator(reason)
        )
    }
}
