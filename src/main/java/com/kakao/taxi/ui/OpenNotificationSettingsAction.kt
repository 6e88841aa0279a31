/*
 * Click action that starts the activity from the intent IntentFactory.appNotificationSettings
 * builds for this activity.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import app.identity.IntentFactory

internal class OpenNotificationSettingsAction(private val activity: ReservationConfirmActivity) :
    (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        activity.startActivity(IntentFactory.appNotificationSettings(activity))
    }
}
