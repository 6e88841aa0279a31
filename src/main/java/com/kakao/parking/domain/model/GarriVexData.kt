/*
 * Holds one ticket as display-ready strings and flags, keeping the source GarriVex in ticket;
 * State pairs a label with a description.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.GarriVex

data class GarriVexData(
    var token: String,
    val name: String,
    val kind: String,
    val state: State,
    val period: String,
    val car: String,
    val isPayable: Boolean,
    val isCancelled: Boolean,
    val isActive: Boolean,
    val ticket: GarriVex
) {
    data class State(val label: String, val description: String)
}
