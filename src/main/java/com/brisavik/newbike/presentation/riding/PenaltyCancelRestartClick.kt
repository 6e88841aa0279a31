/*
 * Handles a dialog click in two steps. It logs the penalty-confirm restart event with the device's
 * brand code and type. It then requests a penalty cancel for the fragment's trip id with true,
 * where PenaltyRestartClick passes false.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Trip
import android.content.DialogInterface

internal class PenaltyCancelRestartClick(
  private val trip: Trip,
  private val fragment: RidingFragment,
) : (DialogInterface) -> Unit {

  override fun invoke(it: DialogInterface) {
    EventTracker.ridingPenaltyConfirmDialogRestartClick(
      trip.device.brand.code,
      trip.device.deviceType.toString()
    )
    fragment.viewModel.requestPenaltyCancel(
      fragment.args.tripId,
      true
    )
  }
}
