/*
 * Holds no_parking as three levels of nested lists ending in Double values.
 */
package com.brisavik.newbike.data.model

data class KickboardDestinationRegionVO(
    val no_parking: List<List<List<Double>>>
)
