/*
 * Configures the lock-complete dialog's neutral button with the shared cancel label and a handler
 * that only logs the cancel click.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object LockCompleteNeutralButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_cancel)
        builder.onClick(LockCompleteCancelListener)
    }
}
