/*
 * Fills in a standard dialog that warns of an invalid reservation time. It sets a warning icon, a
 * fixed title, the caller's message and a single confirm button.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.resources8.StringIds

internal class ReserveTimeInvalidDialogBuilder(
    private val message: String,
    private val fragment: WheelCallFragment
) : Function1<StandardDialogScope, Unit> {

    override operator fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.WarningIcon)
        dialog.title(StringIds.wheel_invalid_reserve_time_dialog_title)
        dialog.message(message)
        dialog.positiveButton {
            text(StringIds.wheel_confirm)
            // The confirm click goes to a listener built from the fragment that created this
            // builder, so the dialog reaches back into that fragment when dismissed.
            onClick(PositiveClickListener(fragment))
        }
    }
}
