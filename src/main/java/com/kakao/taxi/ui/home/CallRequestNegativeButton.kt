/*
 * Sets up a dialog's negative button with the "no" label and a click handler that records the
 * do-not-show-again checkbox and then still requests the selected call.
 */
package com.kakao.taxi.ui.home

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
import app.reservation.RideState
class CallRequestNegativeButton(
    private val dialogBuilder: StandardDialogScope,
    private val fragment: OptionDetailFragment,
    private val request: RideState.OptionDetail
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    /**
     * The dialog scope is forwarded so that the listener can find the checkbox in the built dialog
     * at click time, not when the button is configured.
     */
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.text(StringResources.taxi_no)
        negativeButton.onClick(CallRequestNegativeClickListener(dialogBuilder, fragment, request))
    }
}
