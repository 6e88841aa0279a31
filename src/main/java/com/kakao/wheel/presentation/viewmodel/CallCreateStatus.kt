package com.kakao.wheel.presentation.viewmodel

import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.Where

/**
 * The step of the call creation flow the home shows, as CallCreateViewModel moves it.
 */
sealed class CallCreateStatus {
    /** Opened, before the entry's first step. */
    class Init : CallCreateStatus()

    /** The call screen with origin, destination and the request. */
    class CallEntry : CallCreateStatus()

    /** A recommended origin from a deep link is offered. */
    class DeepLinkRecommend : CallCreateStatus()

    /** Recommended destinations are offered. */
    class Recommended : CallCreateStatus()

    /** Searching a place for [where]; [isFromWayStop] when the search was opened from the stops. */
    class Search(val where: Where, val isFromWayStop: Boolean) : CallCreateStatus()

    /** Picking [where] on the map, starting at the given point (or the current location). */
    class SearchMap(
        val latitude: Double?,
        val longitude: Double?,
        val where: Where,
        val isFromWayStop: Boolean,
        val isCurrentLocation: Boolean
    ) : CallCreateStatus()

    /** Editing the stops, starting from [initialWaypoints]. */
    class SearchWayStop(val initialWaypoints: List<LocationRequest>?) : CallCreateStatus()
}
