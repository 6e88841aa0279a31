/*
 * Map error state: no error, or a failure wrapping its throwable.
 */
package com.kakao.mdrt.presentation.busstop

sealed class BusStopMapError {
    data object BusStopMapNoError : BusStopMapError()

    data class BusStopMapFailure(val throwable: Throwable) : BusStopMapError()
}
