/*
 * Either no outcome, or a failure that carries the throwable behind it.
 */
package com.kakao.mdrt.presentation.busstop

sealed class BusStopOutcome {

  data object None : BusStopOutcome()

  data class Failure(val throwable: Throwable) : BusStopOutcome()
}
