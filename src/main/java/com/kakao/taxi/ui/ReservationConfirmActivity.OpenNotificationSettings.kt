/*
 * Dialog callback that ignores the dialog passed in and starts the intent from
 * IntentFactory.appNotificationSettings.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import app.identity.IntentFactory

internal class OpenNotificationSettings(val activity: ReservationConfirmActivity): (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.startActivity(IntentFactory.appNotificationSettings(activity))
    }
}
