/*
 * Immutable record of an area type, parking and riding flags, and parking price.
 */
package com.brisavik.newbike.data.model

data class PointInformationVO(
    val area_type: String,
    val allow_parking: Boolean,
    val parking_price: Int,
    val allow_riding: Boolean
)
