/*
 * Configures the dialog's positive button: it shows the base confirm label and, when clicked,
 * tells the fragment's control view model to move back a screen.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.dialog.StandardDialogScope
import app.resources8.StringIds

class ConfirmButtonConfig(
    private val fragment: BelveRoResultFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(receiver: StandardDialogScope.ButtonSpecBuilder) {
        receiver.text(StringIds.base_confirm)
        receiver.onClick(MoveBeforeScreenClickListener(fragment))
    }
}
