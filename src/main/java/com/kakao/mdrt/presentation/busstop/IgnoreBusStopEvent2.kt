/*
 * Function object that takes a bus stop and leaves everything unchanged.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

private object IgnoreBusStopEvent2 : (BusStop) -> Unit {
    override fun invoke(it: BusStop) {}
}
