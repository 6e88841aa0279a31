/*
 * Positive button for the differ retry dialog, labelled with the call-fail call text. Its click
 * runs CallFailDifferRetryAction with the call, activity and replacement ride item.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class CallFailDifferRetryButton(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity,
    private val rideItem: RideItem
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.taxi_call_fail_call)
        builder.onClick(CallFailDifferRetryAction(taxiCall, activity, rideItem))
    }
}
