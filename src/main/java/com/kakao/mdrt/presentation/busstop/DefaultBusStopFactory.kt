/*
 * Builds a BusStop from fixed literal values, with id 0L and null for both nullable arguments.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking8.BusStop

private object DefaultBusStopFactory : () -> BusStop {
    override fun invoke(): BusStop = BusStop(
        0L,
        "신현동행정복지센터",
        "343433",
        null,
        null,
        "양재행",
        true,
        "1",
        "asd",
        1.1,
        1.1,
        "양재행",
    )
}
