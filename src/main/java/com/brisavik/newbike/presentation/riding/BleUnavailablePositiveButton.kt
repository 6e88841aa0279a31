/*
 * Sets a dialog's positive button text to the base confirm string, and sets no click action of its
 * own.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object BleUnavailablePositiveButton : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringIds.base_confirm)
    }
}
