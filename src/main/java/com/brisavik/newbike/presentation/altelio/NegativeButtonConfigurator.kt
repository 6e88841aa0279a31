package com.brisavik.newbike.presentation.altelio

import analytics.Analytics
import dialog.DialogBuilder.DialogButtonBuilder
import resources.StringResources

/**
 * The negative button is labelled to take the photo; clicking it only logs that the skip dialog
 * was cancelled.
 */
internal object NegativeButtonConfigurator : (DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogButtonBuilder) {
        negativeButton.run {
            destructive(false)
            text(StringResources.bike_parking_photo_take)
            onClick {
                Analytics.alteLioSkipDialogCancelClick()
            }
        }
    }
}
