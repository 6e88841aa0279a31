package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.CancelInfo
import dialog.DialogBuilder
import res.StringResources

internal class CancelDialogNeutralButton(
    private val fragment: PostBookingMainFragment,
    private val position: Int,
    private val reason: CancelInfo.CancelReason
) : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
    /**
     * Close button; the back-click log carries the same position and reason this dialog was built
     * with.
     */
    override fun invoke(neutralButton: DialogBuilder.DialogButtonBuilder) {
        neutralButton.text(StringResources.rentcar_close)
        neutralButton.onClick(CancelDialogDismissListener(fragment, position, reason))
    }
}
