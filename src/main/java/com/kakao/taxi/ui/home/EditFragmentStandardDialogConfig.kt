/*
 * Configures a warning dialog that cannot be cancelled. It shows a title and a message about
 * resetting the location. Its confirm button moves the ride flow back to search and then dismisses
 * the dialog.
 */
package com.kakao.taxi.ui.home

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds

internal class EditFragmentStandardDialogConfig(
    private val fragment: EditFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        // Leaves the confirm button, which also calls moveToSearch, as the intended way to close
        // the dialog.
        dialog.cancelable(false)
        dialog.icon(ImageSource.IconStyle.WarningIcon)
        dialog.title(StringResourceIds.taxi_unavailable_drive_title)
        dialog.message(StringResourceIds.taxi_reset_location_message)
        // Passes this same scope along so the button's click dismisses this dialog.
        dialog.positiveButton(EditFragmentPositiveButtonConfig(fragment, dialog))
    }
}
