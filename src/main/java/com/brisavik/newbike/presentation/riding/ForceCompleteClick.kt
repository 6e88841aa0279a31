/*
 * Handles a dialog click in two steps. It logs the penalty-confirm complete event with the trip
 * device's brand code and type. It then asks the view model to force-complete the trip, passing
 * true.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Trip
import android.content.DialogInterface

internal class ForceCompleteClick(
  private val trip: Trip,
  private val fragment: RidingFragment,
) : (DialogInterface) -> Unit {

  override fun invoke(it: DialogInterface) {
    EventTracker.ridingPenaltyConfirmDialogCompleteClick(
      trip.device.brand.code,
      trip.device.deviceType.toString()
    )
    // The trip id comes from the fragment's navigation args, not from the stored trip.
    fragment.viewModel.requestForceCompleteTrip(fragment.args.tripId, true)
  }
}
