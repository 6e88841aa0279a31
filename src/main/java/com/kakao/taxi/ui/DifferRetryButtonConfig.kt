/*
 * Configures the call-fail retry button; on click, DifferRetryCallListener retries a copy of the
 * call carrying the given ride item, with the coupon cleared from the call copy and the activity.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources3.StringResourceIds
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class DifferRetryButtonConfig(private val call: TaxiCall, private val activity: CallFailActivity, private val item: RideItem) : Function1<ButtonSpecBuilder, kotlin.Unit> {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringResourceIds.taxi_call_fail_call)
        buttonSpecBuilder.onClick(DifferRetryCallListener(call, activity, item))
    }
}
