/*
 * Records the confirm-dialog complete click, then asks the view model to force-complete the trip;
 * PenaltyConfirmPositiveClick makes the same calls.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.brisavik.newbike.domain.model.Trip
import analytics3.EventTracker

/** 확인창 (즉시 종료) 반납 완료 버튼 클릭 */
internal class ForceCompletePositiveClick(private val trip: Trip, private val fragment: RidingFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingPenaltyConfirmDialogCompleteClick(trip.device.brand.code, trip.device.deviceType.toString())
        // The trip id comes from the fragment's args, while the analytics call uses the held
        // trip's device brand and type.
        fragment.viewModel.requestForceCompleteTrip(fragment.args.tripId, true)
    }
}
