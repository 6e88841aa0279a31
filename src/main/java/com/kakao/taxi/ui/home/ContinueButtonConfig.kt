/*
 * Builds the dialog's continue button: it sets the title and routes clicks to a handler that only
 * logs a keep event.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.R
import app.dialog.StandardDialogScope

internal class ContinueButtonConfig(
  private val fragment: OptionSelectFragment,
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
  override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
    builder.text(R.string.taxi_reservation_continue)
    builder.onClick(KeepReservationClickListener(fragment))
  }
}
