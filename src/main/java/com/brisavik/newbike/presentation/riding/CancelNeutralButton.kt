/*
 * Configures a neutral dialog button with the base cancel text, whose click records the cancel
 * event through CancelFailDialogClick.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object CancelNeutralButton : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(neutralButton: StandardDialogScope.ButtonSpecBuilder) {
        neutralButton.text(StringIds.base_cancel)
        neutralButton.onClick(CancelFailDialogClick)
    }
}
