/*
 * Configures the malfunction dialog's positive button with the base confirm text and a click that
 * logs the confirm event.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object MalfunctionDialogPositiveButton : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringIds.base_confirm)
        positiveButton.onClick(MalfunctionDialogConfirmClick)
    }
}
