/*
 * Callback taking a Long and a BusStop that ignores both.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.BusStop

private object NoOpLongItemCallback : (Long, BusStop) -> Unit {
    override fun invoke(
        id: Long,
        busStop: BusStop,
    ) {
    }
}
