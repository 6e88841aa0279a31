package com.kakao.parking.push

/** What a parking push (or a polled on-site pick) tells the parking screens. */
enum class PushPayload {
    BEFORE_READY,
    FAILED_DISCOUNT,
    SEASON_TICKET,
}
