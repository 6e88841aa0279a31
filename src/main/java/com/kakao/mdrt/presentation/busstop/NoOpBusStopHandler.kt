/*
 * Bus-stop handler object that accepts any stop and has no effect.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

internal object NoOpBusStopHandler : (BusStop) -> Unit {
    override fun invoke(stop: BusStop) = Unit
}
