/*
 * Reads traffic events from the pair's first item only when it is a ResultItem; otherwise null.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.taxi.ui.home.PlaceItem

internal fun extractTrafficEvents(it: Pair<PlaceItem, PlaceItem>): List<TrafficEvent>? {
    return when (val state = it.first) {
        is PlaceItem.ResultItem -> state.data?.trafficEvents
        else -> null
    }
}
