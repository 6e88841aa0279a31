/*
 * Configures a dialog button to show the shared confirm label, setting only the text and attaching
 * no click handler.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object ConfirmPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
