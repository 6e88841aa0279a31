/*
 * Logs the first-ride guide display as a bike or kickboard event depending on the trip's brand
 * code; nothing is logged while the state has no trip.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker

internal object FirstRideGuideLambda : Function1<State, Unit> {
    override fun invoke(state: State): Unit {
        val trip = state.trip ?: return
        if (trip.device.brand.code == "KAKAO") {
            EventTracker.ridingFirstBikeGuideShow()
        } else {
            EventTracker.ridingFirstKickboardGuideShow()
        }
    }
}
