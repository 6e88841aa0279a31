/*
 * Configures the call-fail retry button; on click, RetryCallListener retries with the optional
 * item if present, or else with the current call's ride item.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources3.StringResourceIds
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class RetryButtonConfig(private val item: RideItem?, private val call: TaxiCall, private val activity: CallFailActivity) : Function1<ButtonSpecBuilder, Unit> {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringResourceIds.taxi_call_fail_call)
        buttonSpecBuilder.onClick(RetryCallListener(item, buttonSpecBuilder, call, activity))
    }
}
