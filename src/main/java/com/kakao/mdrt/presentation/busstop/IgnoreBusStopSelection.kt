/*
 * Function object that accepts a bus stop and discards it without effect.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

private object IgnoreBusStopSelection : (BusStop) -> Unit {
    override fun invoke(it: BusStop) {}
}
