/*
 * Function object that receives a bus stop and performs no action.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

private object IgnoreBusStopEvent : (BusStop) -> Unit {
    override fun invoke(it: BusStop) {
    }
}
