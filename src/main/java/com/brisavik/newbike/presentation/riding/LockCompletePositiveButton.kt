/*
 * Configures the lock-complete dialog's end-ride button. It passes its onComplete callback to a
 * confirm listener, which runs the callback after logging the click.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class LockCompletePositiveButton(
    private val onComplete: () -> Unit,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(BikeStringIds.bike_end_ride)
        builder.onClick(LockCompleteConfirmListener(onComplete = onComplete))
    }
}
