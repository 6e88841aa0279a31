package com.brisavik.newbike.presentation.riding

import dialogs.DialogBuilder
import resources.StringResources

/**
 * Destructive stop button. Its click logs, then asks the view model to force-complete the trip.
 */
internal class PositiveButtonBuilder(private val fragment: RidingFragment) : Function1<DialogBuilder.DialogButtonBuilder, Unit> {

    override fun invoke(dialogButtonBuilder: DialogBuilder.DialogButtonBuilder) {
        dialogButtonBuilder.destructive(true)
        dialogButtonBuilder.text(StringResources.bike_emergency_stop)
        dialogButtonBuilder.onClick(KickboardBrokenCompleteClick(this.fragment))
    }
}
