/*
 * Retries an unchanged copy of the call after tagging the referrer; point use is passed only when
 * the flag is true, with null counting as false.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.TaxiCall

internal class EqualRetryListener(private val call: TaxiCall, private val activity: CallFailActivity) : Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        val taxiCall = call.copy()
        activity.referrer = "failed_equal_retry"
        activity.retryCall(taxiCall, call.paymentMethod?.tPointUseFlag == true)
    }
}
