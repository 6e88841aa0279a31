/*
 * Configures the broken-kickboard dialog's emergency-stop button with destructive styling. Each
 * call builds a new complete listener bound to the given fragment, which force-completes the trip.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class KickboardBrokenPositiveButton(
    private val fragment: RidingFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.destructive(true)
        builder.text(BikeStringIds.bike_emergency_stop)
        builder.onClick(KickboardBrokenCompleteListener(fragment = fragment))
    }
}
