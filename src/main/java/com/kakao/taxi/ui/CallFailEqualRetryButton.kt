/*
 * Positive button for the equal retry dialog. It uses the common call-message label from a
 * different string table than the differ variant, and its click runs CallFailEqualRetryAction.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class CallFailEqualRetryButton(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity,
    private val rideItem: RideItem
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_call_message)
        builder.onClick(CallFailEqualRetryAction(taxiCall, activity, rideItem))
    }
}
