/*
 * Builds the retry dialog shown after a call failure, with a location icon, the location-check
 * title, the normal retry message and a custom layout. Its positive button retries a copy of the
 * call with the given ride item as an equal retry. Its negative button dismisses the dialog and
 * returns to taxi home.
 */
package com.kakao.taxi.ui

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.LayoutRes
import app.resources3.StringResourceIds
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class RetryDialogConfig(private val call: TaxiCall, private val activity: CallFailActivity, private val item: RideItem) : Function1<StandardDialogScope, kotlin.Unit> {
    override fun invoke(standardDialogScope: StandardDialogScope) {
        standardDialogScope.title(StringResourceIds.taxi_call_fail_retry_dialog_location_check)
        standardDialogScope.message(StringResourceIds.taxi_call_fail_retry_dialog_normal_message)
        standardDialogScope.icon(ImageSource.IconStyle.LocationIcon)
        standardDialogScope.customView(LayoutRes.taxi_retry_call_dialog)
        standardDialogScope.positiveButton(RetryCallButtonConfig(call, activity, item))
        standardDialogScope.negativeButton(CancelHomeButtonConfig(activity))
    }
}
