package com.kakao.bike.logging.analytics

import analytics3.EventTracker

/**
 * Trip events of the older bike screens; a completed trip is sent with its amount as the bike
 * screens of this version send it.
 */
object TripAnalytics {
    fun completeTrip(amount: Int) = EventTracker.completeTrip(amount)
}
