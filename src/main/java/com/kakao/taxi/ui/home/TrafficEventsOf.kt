/*
 * Returns the first item's traffic events if it is a result item, otherwise null.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.TrafficEvent
import kotlin.Pair

internal fun trafficEventsOf(data: Pair<PlaceItem, PlaceItem>): List<TrafficEvent>? {
    return (data.first as? PlaceItem.ResultItem)?.data?.trafficEvents
}
