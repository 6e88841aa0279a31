/*
 * Retry handler for the ride-item-differs dialog: it copies the call, clears the coupon on the
 * copy and on the activity, and sets the new ride item and referrer before retrying.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class CallFailDifferRetryAction(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity,
    private val rideItem: RideItem
) : (DialogInterface) -> Unit {
    override fun invoke(d: DialogInterface) {
        val call = taxiCall.copy()
        call.coupon = null
        activity.couponId = null
        call.rideItem = rideItem
        activity.referrer = "failed_differ_retry"
        call.rideItem = rideItem
        // Both flags read the original call: a null payment method counts as no T point use, and
        // offline payment is judged from the old ride item.
        activity.retryCall(
            call,
            taxiCall.paymentMethod?.tPointUseFlag == true,
            taxiCall.rideItem.paymentLocationType == RideItem.PaymentLocationType.OFFLINE
        )
    }
}
