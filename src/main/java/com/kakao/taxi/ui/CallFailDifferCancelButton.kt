/*
 * Builds a dialog button with the common cancel label whose click runs CallFailDifferCancelAction
 * with the same call and activity.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import com.kakao.taxi.model.TaxiCall

internal class CallFailDifferCancelButton(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_cancel)
        builder.onClick(CallFailDifferCancelAction(taxiCall, activity))
    }
}
