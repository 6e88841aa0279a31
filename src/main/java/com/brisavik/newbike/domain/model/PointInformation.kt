/*
 * Describes what is allowed at one location: its area type, parking and riding permission, and
 * parking price.
 */
package com.brisavik.newbike.domain.model

data class PointInformation(
    val location: Location,
    val areaType: AreaType,
    val allowParking: Boolean,
    val parkingPrice: Int,
    val allowRiding: Boolean
) {
    enum class AreaType {
        NO_SERVICE_AREA,
        SERVICE_AREA,
        ADD_CHARGE_AREA,
        NO_PARKING_AREA
    }
}
