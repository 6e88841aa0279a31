/*
 * Sets up a cancel-labelled dialog button whose click goes to DialogDismissListener, which updates
 * the reassuring-message preference and then dismisses the dialog.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object CancelButtonBuilder : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_cancel)
        button.onClick(DialogDismissListener)
    }
}
