/*
 * Maps LocationTarget to and from the core SearchTarget and Pointable.Target types. The mappings
 * are lossy, so a round trip can change the value.
 */
@file:JvmName("LocationTargetKt")

package com.kakao.t.library.locationsearch.model

import com.kakao.t.library.core.model.SearchTarget

fun SearchTarget.toLocationTarget(): LocationTarget = when (this) {
    SearchTarget.Destination -> LocationTarget.DESTINATION
    SearchTarget.Origin -> LocationTarget.ORIGIN
    is SearchTarget.Waypoint -> LocationTarget.STOP
}

/**
 * RETURN_ADDRESS becomes Origin and FAVORITE becomes Destination, so toLocationTarget on the
 * result gives ORIGIN or DESTINATION rather than the starting value.
 */
fun LocationTarget.toSearchTarget(): SearchTarget = when (this) {
    LocationTarget.ORIGIN,
    LocationTarget.RETURN_ADDRESS -> SearchTarget.Origin
    LocationTarget.DESTINATION -> SearchTarget.Destination
    // toLocationTarget drops whatever a Waypoint holds, so STOP always comes back as Waypoint(1).
    LocationTarget.STOP -> SearchTarget.Waypoint(1)
    LocationTarget.FAVORITE -> SearchTarget.Destination
}

fun Pointable.Target.toTarget(): LocationTarget = when (this) {
    Pointable.Target.Origin -> LocationTarget.ORIGIN
    Pointable.Target.Destination -> LocationTarget.DESTINATION
    is Pointable.Target.Stop -> LocationTarget.STOP
}
