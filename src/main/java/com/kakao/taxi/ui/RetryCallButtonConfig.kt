/*
 * Configures the retry dialog's positive button with the base call label; clicking it retries a
 * copy of the call carrying the given ride item through RetryCallWithRideListener.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall

internal class RetryCallButtonConfig(private val call: TaxiCall, private val activity: CallFailActivity, private val item: RideItem) : Function1<ButtonSpecBuilder, kotlin.Unit> {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringIds.base_call_message)
        buttonSpecBuilder.onClick(RetryCallWithRideListener(call, activity, item))
    }
}
