/*
 * Bus-stop receiver object that discards whatever selection it is passed.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

internal object NoOpBusStopReceiver : (BusStop) -> Unit {
    override fun invoke(selection: BusStop) = Unit
}
