/*
 * Makes the same calls as ForceCompletePositiveClick: it logs the complete click with the device
 * brand code and type, then requests a forced completion.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.brisavik.newbike.domain.model.Trip
import analytics3.EventTracker

/** 확인창 반납하기 버튼 클릭 */
internal class PenaltyConfirmPositiveClick(private val trip: Trip, private val fragment: RidingFragment) :
    (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingPenaltyConfirmDialogCompleteClick(trip.device.brand.code, trip.device.deviceType.toString())
        // The trip id is read from the fragment args when the click happens, not from the held
        // trip.
        fragment.viewModel.requestForceCompleteTrip(fragment.args.tripId, true)
    }
}
