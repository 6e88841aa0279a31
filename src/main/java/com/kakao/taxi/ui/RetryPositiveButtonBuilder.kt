/*
 * Sets up the retry dialog's positive button with the call label. A click runs
 * RetryChoiceListener, which receives this same button builder along with the item, call and
 * activity and performs the retry.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources3.StringResourceIds as StringResources
internal class RetryPositiveButtonBuilder(
    private val item: RideItem?,
    private val call: TaxiCall,
    private val activity: CallFailActivity,
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.taxi_call_fail_call)
        positiveButton.onClick(RetryChoiceListener(item, positiveButton, call, activity))
    }
}
