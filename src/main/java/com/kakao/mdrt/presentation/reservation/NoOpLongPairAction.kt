/*
 * Singleton callback taking an id and BusStop, ignoring both, returning Unit.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.BusStop

internal object NoOpLongPairAction : (Long, BusStop) -> Unit {
    override fun invoke(id: Long, busStop: BusStop) = Unit
}
