/*
 * Sets up a dialog button as the destructive cancel-call action: it gets the cancel label and red
 * styling. Tapping it runs a CancelCallConfirmListener that is bound to this call and activity.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
import com.kakao.taxi.model.TaxiCall

internal class CancelButtonConfigurer(
    private val call: TaxiCall,
    private val activity: WaitingActivity,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.taxi_call_cancel_btn)
        button.destructive(true)
        button.onClick(CancelCallConfirmListener(call, activity))
    }
}
