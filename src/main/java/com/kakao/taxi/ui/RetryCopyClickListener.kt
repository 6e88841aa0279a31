/*
 * Retries an unchanged copy of the failed call with the equal-retry referrer, passing whether its
 * payment method uses points; a null payment method counts as false.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.TaxiCall

internal class RetryCopyClickListener(
    private val call: TaxiCall,
    private val activity: CallFailActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        val copy = call.copy()
        activity.referrer = "failed_equal_retry"
        val pm = call.paymentMethod
        activity.retryCall(copy, pm?.tPointUseFlag == true)
    }
}
