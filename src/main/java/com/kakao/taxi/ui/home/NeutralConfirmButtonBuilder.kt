/*
 * Gives the neutral button the confirm label, as ConfirmButtonBuilder does, and sets no click
 * handler.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object NeutralConfirmButtonBuilder : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_confirm)
    }
}
