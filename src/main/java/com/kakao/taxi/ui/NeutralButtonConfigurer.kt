/*
 * Gives a dialog button the confirm label. On click, ConfirmDialogDismisser sets the activity's
 * blueAppMeterShown flag and dismisses the dialog.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
internal class NeutralButtonConfigurer(
    private val activity: WaitingActivity,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
        button.onClick(ConfirmDialogDismisser(activity))
    }
}
