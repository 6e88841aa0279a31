package com.kakao.t.presentation.home

import android.view.View
import app.identity.IntentFactory

internal class NotificationSettingsClickListener(private val activity: HomeActivity) : Function1<View, Unit> {
  /**
   * Ignores the clicked view and starts the intent that IntentFactory.appNotificationSettings
   * builds for the activity.
   */
  override fun invoke(@Suppress("UNUSED_PARAMETER") view: View) = activity.startActivity(IntentFactory.appNotificationSettings(activity))
}
