package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

sealed class BusStopPhotoState2 {
    /**
     * busStop defaults to null, so a state may carry only its title.
     */
    data class BusStopPhoto(
        val title: BusStopKind,
        val busStop: BusStop? = null,
    ) : BusStopPhotoState2()
}
