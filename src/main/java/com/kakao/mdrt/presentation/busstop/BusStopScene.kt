/*
 * Scene state of the bus stop photo page: its title kind and an optional stop.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

sealed class BusStopScene {
    data class BusStopPhotoContent(
        val title: BusStopKind,
        val busStop: BusStop? = null,
    ) : BusStopScene()
}
