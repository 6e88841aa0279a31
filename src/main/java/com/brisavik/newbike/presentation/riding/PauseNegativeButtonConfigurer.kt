/*
 * Sets up the pause dialog's negative button as a non-destructive cancel-pause action whose click
 * logs the event and requests pause cancellation for the fragment's trip.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class PauseNegativeButtonConfigurer(
    private val fragment: RidingFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.destructive(false)
        builder.text(BikeStringIds.bike_cancel_pause)
        builder.onClick(PauseCancelClickListener(fragment))
    }
}
