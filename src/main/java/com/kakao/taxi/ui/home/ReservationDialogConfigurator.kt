/*
 * Copies the taxi reservation limits from CallProperties into the dialog builder and wires its
 * callbacks to listeners that each hold the fragment.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.CallProperties
import app.taxi.tiara.TaxiReservationDialog

/** Applies the taxi reservation limits and callbacks to the reservation dialog. */
internal class ReservationDialogConfigurator(
  private val properties: CallProperties,
  private val fragment: OptionSelectFragment,
) : Function1<TaxiReservationDialog.ReservationDialogBuilder, Unit> {
  override fun invoke(builder: TaxiReservationDialog.ReservationDialogBuilder) {
    builder.setAvailableDescriptor(false)
    // endInclusive takes the maximum rental minutes; the available reservation time range is split
    // so that its min becomes minAvailableReservationTime and its max becomes period.
    builder.endInclusive =
      properties.reservation.taxi.timePlanMaxUsageMinute
    builder.minAvailableReservationTime =
      properties.reservation.taxi.availableReservationTime.min
    builder.period =
      properties.reservation.taxi.availableReservationTime.max
    builder.interval = properties.reservation.taxi.intervalReservedAtUnit
    builder.rentTimeInterval =
      properties.reservation.taxi.timePlanUsageMinuteUnit

    // State changes, cancel and confirm all act on the fragment's view models, while dismissal is
    // ignored.
    builder.changeReservationStateListener = ReservationStateSetter(fragment)
    builder.dismissListener = NoOpDismissListener
    builder.cancelListener = CancelReservationListener(fragment)
    builder.positiveListener = ConfirmReservationListener(fragment)
  }
}
