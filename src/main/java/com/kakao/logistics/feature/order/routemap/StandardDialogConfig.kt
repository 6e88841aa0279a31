/*
 * Builds a non-cancelable warning dialog that shows the common error message and has one confirm
 * button, which dismisses the dialog and finishes the activity.
 */
package com.kakao.logistics.feature.order.routemap

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class StandardDialogConfig(
    private val fragment: RouteMapHomeFragment,
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        // Cancelation is turned off, which leaves the confirm button as the way out.
        standardDialog.cancelable(false)
        standardDialog.icon(ImageSource.IconStyle.WarningIcon)
        standardDialog.message(fragment.getString(StringIds.base_error_common))
        standardDialog.positiveButton(
            PositiveButtonConfig(
                fragment = fragment,
                standardDialog = standardDialog,
            ),
        )
    }
}
