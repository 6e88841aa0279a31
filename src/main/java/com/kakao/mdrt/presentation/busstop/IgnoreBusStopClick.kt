/*
 * Function object that accepts a bus stop and ignores it entirely.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

private object IgnoreBusStopClick : (BusStop) -> Unit {
    override fun invoke(it: BusStop) {}
}
