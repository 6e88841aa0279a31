package com.kakao.taxi.ui.home

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
import app.reservation.RideState
/**
 * Declining the pay prompt still places the call, through CallRequestNegativeClickListener.
 */
class CallRequestNegativeButton(
    private val dialogBuilder: DialogBuilder,
    private val fragment: OptionDetailFragment,
    private val request: RideState.OptionDetail
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: DialogBuilder.ButtonSpecBuilder) {
        negativeButton.text(StringResources.taxi_no)
        negativeButton.onClick(CallRequestNegativeClickListener(dialogBuilder, fragment, request))
    }
}
