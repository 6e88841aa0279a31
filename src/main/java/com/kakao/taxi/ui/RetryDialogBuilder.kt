/*
 * Builds the retry confirmation dialog with the location-check title, normal message, custom retry
 * layout and info icon. It then attaches a cancel button that leaves to taxi home and a call
 * button that retries. item goes only to the positive button, where null means retry with the
 * current call's item.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.resources3.LayoutRes as LayoutResources
import app.resources3.StringResourceIds as StringResources
internal class RetryDialogBuilder(
    private val call: TaxiCall,
    private val activity: CallFailActivity,
    private val item: RideItem?,
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringResources.taxi_call_fail_retry_dialog_location_check)
        standardDialog.message(StringResources.taxi_call_fail_retry_dialog_normal_message)
        standardDialog.customView(LayoutResources.taxi_retry_call_dialog)
        standardDialog.icon(ImageSource.IconStyle.InfoIcon)
        standardDialog.negativeButton(RetryNegativeButtonBuilder(call, activity))
        standardDialog.positiveButton(RetryPositiveButtonBuilder(item, call, activity))
    }
}
