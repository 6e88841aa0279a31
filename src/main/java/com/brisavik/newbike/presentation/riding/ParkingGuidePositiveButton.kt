/*
 * Configures the parking guide dialog's confirm button with the no-parking-area confirm label and
 * a handler that only logs the click.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal object ParkingGuidePositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(BikeStringIds.bike_no_parking_area_confirm)
        builder.onClick(ParkingGuideConfirmListener)
    }
}
