package com.kakao.mdrt.presentation.busstop

/**
 * None means no error. Fail keeps the throwable so it can be shown or logged.
 */
sealed class BusStopMapError {
    data object None : BusStopMapError()

    data class Fail(val throwable: Throwable) : BusStopMapError()
}
