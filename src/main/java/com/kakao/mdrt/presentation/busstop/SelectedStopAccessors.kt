package com.kakao.mdrt.presentation.busstop

import androidx.compose.runtime.MutableState
import app.booking8.BusStop

/**
 * Readers and writers of the bus stop the select screens hold in a remembered MutableState
 * (the departure list's and the destination list's selected stop); the selection handlers use them.
 */
internal fun getDepartureSelectedStop(state: MutableState<BusStop?>): BusStop? = state.value

internal fun setDepartureSelectedStop(state: MutableState<BusStop?>, stop: BusStop?) {
    state.value = stop
}

internal fun MutableState<BusStop?>.getDestinationSelectedStop(): BusStop? = value

internal fun MutableState<BusStop?>.setDestinationSelectedStop(stop: BusStop?) {
    value = stop
}

internal var MutableState<BusStop?>.regularDepartureSelectedStop: BusStop?
    get() = value
    set(stop) {
        value = stop
    }

internal var MutableState<BusStop?>.regularDestinationSelectedStop: BusStop?
    get() = value
    set(stop) {
        value = stop
    }
