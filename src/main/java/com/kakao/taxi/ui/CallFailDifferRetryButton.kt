package com.kakao.taxi.ui

import strings.StringResources
import dialog.DialogBuilder.DialogButtonBuilder
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

/**
 * Positive button of CallFailDifferRetryDialog; same label as the plain retry, but retries without
 * a coupon.
 */
internal class CallFailDifferRetryButton(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity,
    private val rideItem: RideItem
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.taxi_call_fail_call)
        builder.onClick(CallFailDifferRetryAction(taxiCall, activity, rideItem))
    }
}
