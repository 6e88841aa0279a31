/*
 * Binds one bus stop to a handler, so a click with no arguments calls onClick with that stop.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

internal class StopClickAction(
    private val onClick: (BusStop) -> Unit,
    private val busStop: BusStop
) : () -> Unit {
    override fun invoke() {
        onClick(busStop)
    }
}
