/*
 * Fills the retry dialog shown when the ride item differs, with a location-check title, the normal
 * message, the retry-call layout as a custom view and an info icon.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import app.resources3.LayoutRes as LayoutResources
internal class CallFailDifferRetryDialog(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity,
    private val rideItem: RideItem
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringResources.taxi_call_fail_retry_dialog_location_check)
        standardDialog.message(StringResources.taxi_call_fail_retry_dialog_normal_message)
        standardDialog.customView(LayoutResources.taxi_retry_call_dialog)
        standardDialog.icon(ImageSource.IconStyle.InfoIcon)
        // Confirming retries with the replacement ride item and drops the coupon.
        standardDialog.positiveButton(CallFailDifferRetryButton(taxiCall, activity, rideItem))
        // Cancelling returns to taxi home and keeps business-group data for business calls.
        standardDialog.negativeButton(CallFailDifferCancelButton(taxiCall, activity))
    }
}
