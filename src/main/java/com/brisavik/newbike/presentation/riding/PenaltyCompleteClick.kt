/*
 * Handles a dialog click in two steps. It logs the penalty-confirm complete event with the
 * device's brand code and type. It then calls requestCompleteTrip with true, where
 * ForceCompleteClick calls requestForceCompleteTrip.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Trip
import android.content.DialogInterface

internal class PenaltyCompleteClick(
  private val trip: Trip,
  private val fragment: RidingFragment,
) : (DialogInterface) -> Unit {

  override fun invoke(it: DialogInterface) {
    EventTracker.ridingPenaltyConfirmDialogCompleteClick(
      trip.device.brand.code,
      trip.device.deviceType.toString()
    )
    fragment.viewModel.requestCompleteTrip(fragment.args.tripId, true)
  }
}
