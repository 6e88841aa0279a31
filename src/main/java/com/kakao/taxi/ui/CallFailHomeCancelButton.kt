/*
 * Negative button with the common cancel label; clicking it runs CallFailGoHomeAction, which
 * dismisses the dialog and goes to taxi home.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
internal class CallFailHomeCancelButton(
    private val activity: CallFailActivity
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_cancel)
        builder.onClick(CallFailGoHomeAction(activity))
    }
}
