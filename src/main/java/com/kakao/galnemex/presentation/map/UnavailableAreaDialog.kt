/*
 * Fills a standard dialog with a warning icon, the unavailable-area title and message, and a
 * confirm button whose click runs onConfirm.
 */
package com.kakao.galnemex.presentation.map

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources4.StringIds

internal class UnavailableAreaDialog(private val onConfirm: () -> Unit) : (StandardDialogScope) -> Unit {
    override fun invoke(it: StandardDialogScope) {
        it.icon(ImageSource.IconStyle.WarningIcon)
        it.title(StringIds.galnemex_unavailable_area_title)
        it.message(StringIds.galnemex_unavailable_area_message)
        it.positiveButton(UnavailableAreaConfirmButton(onConfirm))
    }
}
