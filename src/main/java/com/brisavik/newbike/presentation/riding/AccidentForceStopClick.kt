package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

/**
 * 사고발생 dialog — POSITIVE_BUTTON (강제종료) onClick
 *
 * 클릭 이벤트를 기록하고 현재 trip 의 강제 종료를 요청한다.
 */
internal class AccidentForceStopClick(private val fragment: RidingFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // The event is recorded before the request, so it is logged even if the request call
        // throws.
        EventTracker.ridingAccidentOccurrenceDialogCompleteClick()
        // The trip id is read from the fragment's args when the button is clicked.
        val tripId = fragment.args.tripId
        fragment.viewModel.requestForceCompleteTrip(tripId, false)
    }
}
