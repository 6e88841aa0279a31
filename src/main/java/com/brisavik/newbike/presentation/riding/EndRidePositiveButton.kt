/*
 * Marks the button as destructive with the end-ride label, the same text that
 * EndRideNegativeButton shows as non-destructive.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal object EndRidePositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.destructive(true)
        it.text(BikeStringIds.bike_end_ride)
    }
}
