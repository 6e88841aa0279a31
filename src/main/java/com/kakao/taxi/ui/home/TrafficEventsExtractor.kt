package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.TrafficEvent
import kotlin.Pair

internal class TrafficEventsExtractor {

    suspend operator fun invoke(p1: Pair<PlaceItem, PlaceItem>): List<TrafficEvent>? {
        // Only the first item of the pair is read. A non-ResultItem gives null.
        return (p1.first as? PlaceItem.ResultItem)?.data?.trafficEvents
    }
}
