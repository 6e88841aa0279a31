/*
 * Builds the dialog that tells the rider notifications are off. It sets a bell icon, title and
 * message, and makes the dialog non-cancelable. The later button comes from LaterButtonConfig and
 * the go-to-settings button from PositiveButtonConfig. The icon is loaded with the fragment's
 * context, and requireNotNull throws if that drawable can't be loaded.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface
import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resource3.ResourceHelper
import app.resources8.DrawableResources

internal class NotificationOffDialogConfig(
    private val fragment: RidingFragment
) : (StandardDialogScope) -> Unit by configure@{ scope ->

    scope.icon(
        ImageSource.DrawableSource(
            requireNotNull(
                ResourceHelper.getDrawable(
                    fragment.requireContext(),
                    DrawableResources.img_48_bell
                )
            )
        )
    )

    scope.title(BikeStringIds.bike_notification_off_title)
    scope.message(BikeStringIds.bike_notification_off_description)
    scope.cancelable(false)
    scope.negativeButton(LaterButtonConfig)
    scope.positiveButton(PositiveButtonConfig(fragment))
    /**
     * The show listener sends the dialog-show analytics event through the companion helper every
     * time the dialog appears.
     */
    scope.dialog.setOnShowListener { di -> NotificationOffDialogConfig.onDialogShown(di) }
} {
    private companion object {
        private fun onDialogShown(di: DialogInterface) {
            EventTracker.ridingAlarmConfirmDialogShow()
        }
    }
}
