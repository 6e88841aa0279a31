/*
 * Configures the broken-kickboard dialog's cancel button with non-destructive styling, the shared
 * cancel label, and a handler that only logs the click.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object KickboardBrokenNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.destructive(false)
        builder.text(StringIds.base_cancel)
        builder.onClick(KickboardBrokenCancelListener)
    }
}
