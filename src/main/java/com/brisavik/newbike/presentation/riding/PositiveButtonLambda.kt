package com.brisavik.newbike.presentation.riding

import analytics.Analytics
import dialog.DialogBuilder
import kotlin.jvm.internal.Lambda
import resources.StringResources

internal class PositiveButtonLambda(private val fragment: RidingFragment) : Lambda<Unit>(1), Function1<DialogBuilder.DialogButtonBuilder, Unit> {

    override fun invoke(t: DialogBuilder.DialogButtonBuilder) {
        t.text(StringResources.bike_notification_go_setting)
        // Logs the allow click first; requireContext throws if the fragment is detached when the
        // button is pressed.
        t.onClick {
            Analytics.ridingAlarmConfirmDialogAllowClick()
            val context = fragment.requireContext()
            fragment.startActivity(fragment.buildNotificationSettingsIntent(context))
        }
    }
}
