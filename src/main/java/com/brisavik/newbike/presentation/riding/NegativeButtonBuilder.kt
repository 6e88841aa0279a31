/*
 * Describes a non-destructive cancel button labeled with the base cancel string, whose click only
 * logs through KickboardBrokenCancelClick; PositiveButtonBuilder is its destructive counterpart.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object NegativeButtonBuilder : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(dialogButtonBuilder: StandardDialogScope.ButtonSpecBuilder): Unit {
        dialogButtonBuilder.destructive(false)
        dialogButtonBuilder.text(StringIds.base_cancel)
        dialogButtonBuilder.onClick(KickboardBrokenCancelClick)
    }
}
