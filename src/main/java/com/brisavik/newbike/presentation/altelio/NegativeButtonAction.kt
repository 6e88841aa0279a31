/*
 * Configures a dialog button as non-destructive, labels it bike_parking_photo_take and routes its
 * click to SkipDialogCancelClick.
 */
package com.brisavik.newbike.presentation.altelio

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal object NegativeButtonAction : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override operator fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.destructive(false)
        builder.text(BikeStringIds.bike_parking_photo_take)
        builder.onClick(SkipDialogCancelClick)
    }
}
