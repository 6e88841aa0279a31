/*
 * Sets up the dialog's later button as non-destructive with the later label, and passes its click
 * to AlarmConfirmDialogLaterAction.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal object LaterButtonConfig : (StandardDialogScope.ButtonSpecBuilder) -> Unit by { builder ->
    builder.destructive(false)
    builder.text(BikeStringIds.bike_later)
    builder.onClick(AlarmConfirmDialogLaterAction)
}
