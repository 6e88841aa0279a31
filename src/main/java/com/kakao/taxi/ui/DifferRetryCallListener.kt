/*
 * Retries a failed call with a different ride item by working on a copy of the call and clearing
 * the coupon on both the copy and the activity first.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class DifferRetryCallListener(private val call: TaxiCall, private val activity: CallFailActivity, private val item: RideItem) : Function1<DialogInterface, kotlin.Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        val taxiCall = call.copy()
        taxiCall.coupon = null
        activity.couponId = null
        taxiCall.rideItem = item
        activity.referrer = "failed_differ_retry"
        taxiCall.rideItem = item
        val usePoint = call.paymentMethod?.tPointUseFlag ?: false;
        // The offline flag is read from the original call's ride item, not the new item, and that
        // ride item must be non-null.
        val isOffline = call.rideItem!!.paymentLocationType == RideItem.PaymentLocationType.OFFLINE;
        activity.retryCall(taxiCall, usePoint, isOffline)
    }
}
