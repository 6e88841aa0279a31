/*
 * Handles a dialog click in two steps. It logs the penalty-confirm restart event with the device's
 * brand code and type. It then calls requestPenaltyCancel with false, where
 * PenaltyCancelRestartClickRepeat passes true.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Trip
import android.content.DialogInterface

internal class PenaltyRestartClickRepeat(
  private val trip: Trip,
  private val fragment: RidingFragment,
) : (DialogInterface) -> Unit {

  override fun invoke(it: DialogInterface) {
    EventTracker.ridingPenaltyConfirmDialogRestartClick(
      trip.device.brand.code,
      trip.device.deviceType.toString()
    )
    fragment.viewModel.requestPenaltyCancel(fragment.args.tripId, false)
  }
}
