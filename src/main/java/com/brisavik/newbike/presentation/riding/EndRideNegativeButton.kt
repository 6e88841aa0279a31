/*
 * Marks the button as non-destructive with the end-ride label; EndRidePositiveButton shows the
 * same label but as destructive.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal object EndRideNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.destructive(false)
        it.text(BikeStringIds.bike_end_ride)
    }
}
