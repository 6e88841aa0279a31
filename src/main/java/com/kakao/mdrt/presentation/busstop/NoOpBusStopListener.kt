/*
 * Bus-stop listener object; each call takes a stop and returns Unit.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

internal object NoOpBusStopListener : (BusStop) -> Unit {
    override fun invoke(busStop: BusStop) = Unit
}
