/*
 * Sets the dialog's positive button to the go-to-settings label and a GoToSettingsClickListener
 * tied to the same fragment.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class PositiveButtonConfig(
    private val fragment: RidingFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit by { builder ->
    builder.text(BikeStringIds.bike_notification_go_setting)
    builder.onClick(GoToSettingsClickListener(fragment))
}
