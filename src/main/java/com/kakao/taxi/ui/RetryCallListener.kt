/*
 * Handles a retry click in two ways: with a chosen ride item it retries a call copy carrying that
 * item as a differ retry, otherwise it retries as an equal retry.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class RetryCallListener(private val item: RideItem?, private val builder: ButtonSpecBuilder, private val call: TaxiCall, private val activity: CallFailActivity) : Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        val rideItem = item
        // If item is null and the activity's current call or its ride item is also null, the click
        // does nothing.
        if (rideItem != null) {
            val taxiCall = call.copy()
            activity.referrer = "failed_differ_retry"
            taxiCall.rideItem = rideItem
            // Both branches pass false for point use whatever the call's payment method says.
            activity.retryCall(taxiCall, false)
        } else {
            // Without a chosen item, retry with the ride item of the current call
            activity.currentCall?.rideItem?.let {
                val newCall = call.copy(rideItem = it)
                activity.referrer = "failed_equal_retry"
                activity.retryCall(newCall, false)
            }
        }
    }
}
