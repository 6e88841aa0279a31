/*
 * Builds the owner confirmation prompt: a warning icon, a title, a message, and yes and no
 * buttons.
 */
package com.kakao.t.platform_v2.aml

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

class OwnerConfirmDialog(private val fragment: AmlCddFragment) : Function1<StandardDialogScope, Unit> {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.WarningIcon)
        dialog.title(StringIds.aml_cdd_owner_confirm_title)
        dialog.message(StringIds.aml_cdd_owner_confirm_message)
        // The dialog cannot be cancelled, so the user must answer with a button; only no changes
        // fragment state.
        dialog.cancelable(false)
        dialog.positiveButton(PositiveButtonConfig)
        dialog.negativeButton(NegativeButtonConfig(this.fragment))
    }
}
