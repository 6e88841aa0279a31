/*
 * Logs the first-guide-shown analytics event for a State, picking the bike or kickboard event by
 * the device brand code, and skips states without a trip.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object FirstGuideShower : (State) -> Unit by processState@{ state ->
    val trip = state.trip ?: return@processState
    if (trip.device.brand.code == "KAKAO") {
        EventTracker.ridingFirstBikeGuideShow()
    } else {
        EventTracker.ridingFirstKickboardGuideShow()
    }
}
