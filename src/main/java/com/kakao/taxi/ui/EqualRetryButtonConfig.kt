/*
 * Configures the call-fail retry button; clicking it retries an unchanged copy of the same call
 * through EqualRetryListener, tagged as an equal retry.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources3.StringResourceIds
import com.kakao.taxi.model.TaxiCall

internal class EqualRetryButtonConfig(private val call: TaxiCall, private val activity: CallFailActivity) : Function1<ButtonSpecBuilder, Unit> {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringResourceIds.taxi_call_fail_call)
        buttonSpecBuilder.onClick(EqualRetryListener(call, activity))
    }
}
