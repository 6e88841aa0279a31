/*
 * Bus-stop callback object whose invocation ignores the stop it is given.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

internal object NoOpBusStopCallback : Function1<BusStop, Unit> {
    override fun invoke(busStop: BusStop) = Unit
}
