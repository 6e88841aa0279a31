package com.brisavik.newbike.presentation.home

import destination.DestinationInfo
import dialog.DialogBuilder
import resources.StringResources

/**
 * Positive-button setup for the destination check dialog: sets the confirm label and a click
 * handler bound to this destination and fragment.
 */
internal class ConfirmDestinationDialogLambda(
    private val destination: DestinationInfo,
    private val homeFragment: HomeFragment,
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        positiveButton.text(StringResources.bike_check_your_destination_confirm)
        positiveButton.onClick(ConfirmDestinationClick(destination, homeFragment))
    }
}
