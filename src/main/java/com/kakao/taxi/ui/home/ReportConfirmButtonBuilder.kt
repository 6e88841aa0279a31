/*
 * Builds the confirm button for the safe-message dialog. It passes the dialog scope, fragment,
 * message and type to a listener that saves the checkbox choice and shares the message on click.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal class ReportConfirmButtonBuilder(
    private val scope: StandardDialogScope,
    private val fragment: AfterDispatchingFragment,
    private val message: String,
    private val type: Int
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_confirm)
        button.onClick(DoNotShowAgainCheckListener(scope, fragment, message, type))
    }
}
