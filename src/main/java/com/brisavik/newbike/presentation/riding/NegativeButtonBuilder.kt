package com.brisavik.newbike.presentation.riding

import dialogs.DialogBuilder
import resources.StringResources

/**
 * Non-destructive cancel button for the kickboard-broken dialog. Its click only logs analytics.
 */
internal object NegativeButtonBuilder : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
    override fun invoke(dialogButtonBuilder: DialogBuilder.DialogButtonBuilder): Unit {
        dialogButtonBuilder.destructive(false)
        dialogButtonBuilder.text(StringResources.base_cancel)
        dialogButtonBuilder.onClick(KickboardBrokenCancelClick)
    }
}
