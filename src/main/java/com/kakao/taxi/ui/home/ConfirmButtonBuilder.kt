/*
 * Gives a dialog button the shared confirm label and attaches no click handler of its own.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object ConfirmButtonBuilder : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_confirm)
    }
}
