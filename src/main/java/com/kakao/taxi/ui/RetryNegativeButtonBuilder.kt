/*
 * Sets up the retry dialog's negative button with the common cancel label and a handler that
 * dismisses the dialog. The handler then returns home, keeping the call's business group context
 * when present.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.model.TaxiCall
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources8.StringIds as StringResources
internal class RetryNegativeButtonBuilder(
    private val call: TaxiCall,
    private val activity: CallFailActivity,
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogButtonBuilder) {
        negativeButton.text(StringResources.base_cancel)
        negativeButton.onClick(RetryDismissHomeListener(call, activity))
    }
}
