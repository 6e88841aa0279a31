/*
 * Builds the destructive cancel-call button for a dialog. The fragment and call it was created
 * with are passed on to the click listener.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.TaxiCall
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds

internal class CancelCallButtonBuilder(
    private val fragment: AfterDispatchingFragment,
    private val call: TaxiCall
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResourceIds.taxi_call_cancel_btn)
        button.destructive(true)
        // A new listener is made on each build and keeps this exact call, so the click does not
        // re-read whichever call the fragment holds later.
        button.onClick(CancelCallClickListener(fragment, call))
    }
}
