/*
 * Builds the same title, message, icon and custom layout as the differ dialog.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import app.resources3.LayoutRes as LayoutResources
internal class CallFailEqualRetryDialog(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity,
    private val rideItem: RideItem
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringResources.taxi_call_fail_retry_dialog_location_check)
        standardDialog.message(StringResources.taxi_call_fail_retry_dialog_normal_message)
        standardDialog.icon(ImageSource.IconStyle.InfoIcon)
        standardDialog.customView(LayoutResources.taxi_retry_call_dialog)
        // Confirming runs the equal retry, which keeps the coupon.
        standardDialog.positiveButton(CallFailEqualRetryButton(taxiCall, activity, rideItem))
        // Unlike the differ dialog, cancelling uses CallFailHomeCancelButton, which returns to
        // taxi home without the business-group id or use reason.
        standardDialog.negativeButton(CallFailHomeCancelButton(activity))
    }
}
