/*
 * Function object that takes a bus stop and does nothing with it.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

private object IgnoreBusStopChange : (BusStop) -> Unit {
    override fun invoke(it: BusStop) {}
}
