package com.brisavik.newbike.presentation.altelio

import analytics.Analytics
import dialog.DialogBuilder.DialogButtonBuilder
import resources.StringResources

internal class PositiveButtonConfigurator(
    private val fragment: AlteLioFragment
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.run {
            text(StringResources.bike_skip)
            onClick {
                Analytics.alteLioSkipDialogSkipClick()
                // The skip click is logged first, then finishActivity closes the parking photo
                // screen.
                fragment.finishActivity()
            }
        }
    }
}
