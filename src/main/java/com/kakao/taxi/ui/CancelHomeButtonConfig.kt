/*
 * Configures a dialog button with the base cancel label; clicking it hands the dialog to
 * CancelHomeListener, which dismisses it and goes to taxi home.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds

internal class CancelHomeButtonConfig(private val activity: CallFailActivity) : Function1<ButtonSpecBuilder, kotlin.Unit> {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringIds.base_cancel)
        buttonSpecBuilder.onClick(CancelHomeListener(activity))
    }
}
