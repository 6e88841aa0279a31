/*
 * Retry handler for the equal dialog: unlike the differ path, it keeps the coupon on the call and
 * the activity couponId.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class CallFailEqualRetryAction(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity,
    val rideItem: RideItem
) : (DialogInterface) -> Unit {
    override fun invoke(d: DialogInterface) {
        val call = taxiCall.copy()
        // It only sets the referrer and ride item before calling retryCall.
        activity.referrer = "failed_equal_retry"
        call.rideItem  = rideItem
        // Both flags come from the original call, as in the differ action.
        activity.retryCall(
            call,
            taxiCall.paymentMethod?.tPointUseFlag == true,
            taxiCall.rideItem.paymentLocationType == RideItem.PaymentLocationType.OFFLINE
        )
    }
}
