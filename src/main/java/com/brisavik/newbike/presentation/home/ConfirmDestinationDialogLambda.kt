/*
 * Configures a dialog's positive button with the destination-confirm label and a click handler
 * bound to this destination and fragment.
 */
package com.brisavik.newbike.presentation.home

import destination.DestinationInfo
import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

internal class ConfirmDestinationDialogLambda(
    private val destination: DestinationInfo,
    private val homeFragment: HomeFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(BikeStringIds.bike_check_your_destination_confirm)
        // Each invoke creates a new ConfirmDestinationClick that captures both constructor values.
        positiveButton.onClick(ConfirmDestinationClick(destination, homeFragment))
    }
}
