/*
 * Configures the riding alarm confirmation dialog's "go to settings" button: a click records an
 * analytics event, then opens the notification settings screen the fragment builds.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Lambda
import app.bike.res.BikeStringIds

internal class PositiveButtonLambda(private val fragment: RidingFragment) : Lambda<Unit>(1), Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {

    override fun invoke(t: StandardDialogScope.ButtonSpecBuilder) {
        t.text(BikeStringIds.bike_notification_go_setting)
        t.onClick {
            EventTracker.ridingAlarmConfirmDialogAllowClick()
            // The event is logged before this call, so it is recorded even if requireContext
            // throws because the fragment is detached.
            val context = fragment.requireContext()
            fragment.startActivity(fragment.buildNotificationSettingsIntent(context))
        }
    }
}
