package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope
import app.dialog.update
import com.kakao.rentcar.rental.domain.entity.CancelInfo
import com.kakao.rentcar.rental.presentation.postbooking.cancel.CancelReasonCheckView

// Marks the selected reason in the check views and enables the positive button once a reason is chosen.
class CancelReasonUpdateCoroutine(
    private val views: List<CancelReasonCheckView>,
    private val scope: StandardDialogScope
) : suspend (CancelInfo.CancelReason?) -> Unit {
    /**
     * The check views are updated first, then the dialog; a null reason disables the positive
     * button again.
     */
    override suspend operator fun invoke(reason: CancelInfo.CancelReason?) {
        views.forEach { it.update(reason) }
        scope.dialog.update(CancelReasonDialogUpdater(reason))
    }
}
