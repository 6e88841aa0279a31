package com.kakao.t.presentation.home

internal class OpenUrlAction(private val activity: HomeActivity, private val countryCode: String) : Function0<Unit> {
  /**
   * Action that asks the activity to restart for the stored country code.
   */
  override fun invoke() = activity.restartForCountry(countryCode)
}
