/*
 * Turns two flags into one marker state; pause takes precedence, so (available=false,
 * isPause=true) yields PAUSE, not PENALTY.
 */
package com.kakao.bike.model

data class MovingMarkerStatus(val status: Status) {

    enum class Status {
        PAUSE,
        MOVING,
        PENALTY
    }

    constructor(available: Boolean, isPause: Boolean) : this(if(isPause) Status.PAUSE else {
        if(available) Status.MOVING else Status.PENALTY
    })
}
