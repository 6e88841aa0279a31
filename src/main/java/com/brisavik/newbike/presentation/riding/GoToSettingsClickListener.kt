/*
 * Handles a dialog click by logging the allow-click analytics event, then opening the app's
 * notification settings screen, whichever dialog sent the click.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker
import app.identity.IntentFactory

internal class GoToSettingsClickListener(
    private val fragment: RidingFragment
) : (DialogInterface) -> Unit by { _ ->
    EventTracker.ridingAlarmConfirmDialogAllowClick()
    fragment.startActivity(IntentFactory.appNotificationSettings(fragment.requireContext()))
}
