/*
 * Maps each Where case to its SearchTarget, carrying a waypoint's index across.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.wheel.domain.model.api.Where

fun Where.toSearchTarget(): SearchTarget = when(this) {
    is Where.DESTINATION -> SearchTarget.Destination
    is Where.ORIGIN -> SearchTarget.Origin
    is Where.WAYPOINT -> SearchTarget.Waypoint(index ?: 1)
}
