/*
 * Stateless singleton callback accepting a Long and BusStop pair and doing nothing.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.BusStop

internal object NoOpLongPairActionAlt : (Long, BusStop) -> Unit {
    override fun invoke(id: Long, busStop: BusStop) = Unit
}
