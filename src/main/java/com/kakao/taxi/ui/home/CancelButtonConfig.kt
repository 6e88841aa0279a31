/*
 * Builds the dialog's destructive cancel button: it sets the title, marks it destructive and
 * passes clearSettings on to the click handler.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import com.kakao.taxi.R
internal class CancelButtonConfig(
  private val fragment: OptionSelectFragment,
  private val clearSettings: Boolean,
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
  override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
    builder.text(R.string.taxi_reservation_cancel_button_title)
    builder.destructive(true)
    builder.onClick(CancelReservationClickListener(fragment, clearSettings))
  }
}
