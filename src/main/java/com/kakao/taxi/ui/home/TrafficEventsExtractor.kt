package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.TrafficEvent
import kotlin.Pair

/**
 * Returns the traffic events of the route's first place when it is a ResultItem; otherwise it
 * returns null.
 */
internal class TrafficEventsExtractor {

    suspend operator fun invoke(route: Pair<PlaceItem, PlaceItem>): List<TrafficEvent>? {
        return (route.first as? PlaceItem.ResultItem)?.data?.trafficEvents
    }
}
