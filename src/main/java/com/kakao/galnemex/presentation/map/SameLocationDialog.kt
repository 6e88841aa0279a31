/*
 * Fills a standard dialog with a warning icon, the same-location title and message, and a confirm
 * button that runs onConfirm through ConfirmButtonConfig.
 */
package com.kakao.galnemex.presentation.map

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources4.StringIds

internal class SameLocationDialog(private val onConfirm: () -> Unit) : (StandardDialogScope) -> Unit {
    override fun invoke(it: StandardDialogScope) {
        it.icon(ImageSource.IconStyle.WarningIcon)
        it.title(StringIds.galnemex_same_location_title)
        it.message(StringIds.galnemex_same_location_message)
        it.positiveButton(ConfirmButtonConfig(onConfirm))
    }
}
