/*
 * Labels a dialog's positive button with the call-fail string and sets its click to cancel the
 * alternative call for the given ride item, passing the stored T-point flag unchanged.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.RideItem
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources3.StringResourceIds as StringResources
class RetryAlternativeCallButtonConfigurator(
    private val fragment: DispatchingFragment,
    private val item: RideItem,
    private val tPointUse: Boolean
) : (DialogButtonBuilder) -> Unit {

    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.taxi_call_fail_call)
        positiveButton.onClick(RetryAlternativeCallClickListener(fragment, item, tPointUse))
    }
}
