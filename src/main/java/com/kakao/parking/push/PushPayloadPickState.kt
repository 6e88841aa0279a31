package com.kakao.parking.push

import com.kakao.parking.api.model.PickState

/**
 * The pick state a push moves the user's pick to, or null for a push that leaves the pick as it
 * is. A push that the pick is about to be ready tells of the ready state (guess from the name).
 */
val PushPayload.changedPickState: PickState?
    get() = when (this) {
        PushPayload.BEFORE_READY -> PickState.READY
        PushPayload.FAILED_DISCOUNT, PushPayload.SEASON_TICKET -> null
    }
