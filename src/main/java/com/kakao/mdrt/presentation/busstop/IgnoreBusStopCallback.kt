/*
 * A BusStop callback singleton that discards every stop it receives.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

private object IgnoreBusStopCallback : (BusStop) -> Unit {
    override fun invoke(busStop: BusStop) = Unit
}
