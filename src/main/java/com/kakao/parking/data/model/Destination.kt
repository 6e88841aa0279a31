/*
 * Holds one destination entry: its kind, label, optional symbol, coordinate and name.
 */
package com.kakao.parking.data.model

import com.kakao.t.library.locationsearch.model.Coordinate

data class Destination(
    val type: DestinationType,
    val label: String,
    val symbol: String?,
    val coordinate: Coordinate,
    val name: String
)
