/*
 * Fills a standard dialog with a warning icon, the given title and message, a non-cancelable
 * setting and the confirm button that moves back a screen.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.dialog.ImageSource
import app.dialog.StandardDialogScope

private class UnavailableTimeDialog(
    private val title: String,
    private val message: String,
    private val fragment: BelveRoResultFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(receiver: StandardDialogScope) {
        receiver.icon(ImageSource.IconStyle.WarningIcon)
        receiver.title(title)
        receiver.message(message)
        receiver.positiveButton(ConfirmButtonConfig(fragment))
        receiver.cancelable(false)
    }
}
