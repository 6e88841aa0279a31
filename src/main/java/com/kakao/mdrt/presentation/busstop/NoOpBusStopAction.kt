/*
 * Bus-stop callback object that receives a stop and does nothing with it.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

internal object NoOpBusStopAction : Function1<BusStop, Unit> {
    override fun invoke(busStop: BusStop) = Unit
}
