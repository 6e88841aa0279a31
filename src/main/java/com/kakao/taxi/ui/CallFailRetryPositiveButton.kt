/*
 * Positive retry button labelled with the call-fail call text. Its click runs
 * RetryCopyClickListener with the stored call and activity; unlike the differ and equal buttons,
 * it passes no ride item.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import com.kakao.taxi.model.TaxiCall

internal class CallFailRetryPositiveButton(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.taxi_call_fail_call)
        builder.onClick(RetryCopyClickListener(taxiCall, activity))
    }
}
