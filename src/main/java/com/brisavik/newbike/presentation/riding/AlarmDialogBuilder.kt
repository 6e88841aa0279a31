package com.brisavik.newbike.presentation.riding

import strings.StringResources
import android.content.DialogInterface
import dialogs.DialogBuilder
import dialogs.DialogIcons
import compat.ContextCompatExt
import analytics.Analytics
import drawables.Drawables

/**
 * Fills a DialogBuilder with the notification-off dialog and its close and settings buttons.
 */
internal class AlarmDialogBuilder(private val fragment: RidingFragment) {

    operator fun invoke(builder: DialogBuilder) = with(builder) {
        // requireNotNull throws if the bell drawable cannot be loaded, rather than showing a
        // dialog without an icon.
        icon(
            DialogIcons.DialogIcon(
                requireNotNull(ContextCompatExt.getDrawable(fragment.requireContext(), Drawables.ic_img_48_bell))
            )
        )
        title(StringResources.bike_notification_off_title)
        message(StringResources.bike_notification_off_description)
        negativeButton {
            text(StringResources.bike_close_button)
        }
        positiveButton {
            text(StringResources.bike_in_app_setting_title)
            onClick {
                fragment.requestLocationPermission()
            }
        }
        // Logged from the show listener, so it fires each time the dialog appears.
        dialog.setOnShowListener { onAlarmDialogShown(it) }
    }

    private fun onAlarmDialogShown(dialog: DialogInterface) {
        Analytics.ridingAlarmConfirmDialogShow()
    }
}
