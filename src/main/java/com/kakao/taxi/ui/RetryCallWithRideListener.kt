/*
 * Retries a copy of the call carrying the given ride item, tagged as an equal retry, passing point
 * use and offline payment flags.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class RetryCallWithRideListener(private val call: TaxiCall, private val activity: CallFailActivity, private val item: RideItem) : Function1<DialogInterface, kotlin.Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        val taxiCall = call.copy()
        activity.referrer = "failed_equal_retry"
        taxiCall.rideItem = item
        val usePoint = call.paymentMethod?.tPointUseFlag ?: false;
        // The offline flag comes from the original call's ride item, not the new item, and
        // requires it to be non-null.
        val isOffline = call.rideItem!!.paymentLocationType == RideItem.PaymentLocationType.OFFLINE;
        activity.retryCall(taxiCall, usePoint, isOffline)
    }
}
