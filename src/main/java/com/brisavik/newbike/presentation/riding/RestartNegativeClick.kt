/*
 * Makes the same calls as PenaltyRestartNegativeClick: it logs the restart click with the device
 * brand code and type, then requests penalty cancellation with the flag false.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.brisavik.newbike.domain.model.Trip
import analytics3.EventTracker

/** 확인창 재시작하기 버튼 클릭 */
internal class RestartNegativeClick(private val trip: Trip, private val fragment: RidingFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingPenaltyConfirmDialogRestartClick(trip.device.brand.code, trip.device.deviceType.toString())
        // The trip id comes from the fragment args, not from the held trip.
        fragment.viewModel.requestPenaltyCancel(fragment.args.tripId, false)
    }
}
