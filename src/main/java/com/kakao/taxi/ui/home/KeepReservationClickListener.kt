/*
 * Handles the continue button by logging a keep event under the same event name the cancel button
 * uses, and leaves the reservation untouched.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.taxi.tiara.CallEventLogger

internal class KeepReservationClickListener(
  private val fragment: OptionSelectFragment,
) : Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    CallEventLogger.addNewTiaraEvent(
      fragment.categoryName,
      fragment.screenName + "_예약그만하기_선택",
      mapOf("type" to "keep"),
    )
  }
}
