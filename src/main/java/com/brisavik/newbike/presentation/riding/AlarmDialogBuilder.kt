/*
 * Sets up a standard dialog with a bell icon, a title and a message. It adds a close button and a
 * settings button that starts the fragment's notification-settings launcher. An analytics event is
 * recorded when the dialog is shown.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import android.content.DialogInterface
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import androidx.core.content.ContextCompat
import analytics3.EventTracker
import app.resources8.DrawableResources

/**
 * Fills a StandardDialogScope with the notification-off dialog and its close and settings buttons.
 */
internal class AlarmDialogBuilder(private val fragment: RidingFragment) {

    operator fun invoke(builder: StandardDialogScope) = with(builder) {
        // requireContext throws if the fragment is detached, and requireNotNull throws
        // IllegalArgumentException if the drawable lookup returns null.
        icon(
            ImageSource.DrawableSource(
                requireNotNull(ContextCompat.getDrawable(fragment.requireContext(), DrawableResources.img_48_bell))
            )
        )
        title(BikeStringIds.bike_notification_off_title)
        message(BikeStringIds.bike_notification_off_description)
        negativeButton {
            text(BikeStringIds.bike_close_button)
        }
        positiveButton {
            text(BikeStringIds.bike_in_app_setting_title)
            onClick {
                fragment.notificationSettingsLauncher.launch(fragment.buildNotificationSettingsIntent(fragment.requireContext()))
            }
        }
        // The listener runs each time the dialog is shown, so the event can be tracked more than
        // once per dialog.
        dialog.setOnShowListener { onAlarmDialogShown(it) }
    }

    private fun onAlarmDialogShown(dialog: DialogInterface) {
        EventTracker.ridingAlarmConfirmDialogShow()
    }
}
