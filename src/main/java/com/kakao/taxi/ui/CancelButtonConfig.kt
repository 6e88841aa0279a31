/*
 * Configures a dialog button with the base cancel label; clicking it dismisses the dialog and
 * sends the activity to taxi home through HomeDismissListener.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds

internal class CancelButtonConfig(private val activity: CallFailActivity) : Function1<ButtonSpecBuilder, Unit> {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringIds.base_cancel)
        buttonSpecBuilder.onClick(HomeDismissListener(activity))
    }
}
