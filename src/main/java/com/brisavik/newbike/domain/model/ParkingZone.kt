/*
 * Immutable parking-zone value holding its category, location and region, with an optional time
 * window and reward, and a count per pin type.
 */
package com.brisavik.newbike.domain.model

data class ParkingZone(
    val id: String,
    val title: String,
    val type: Type,
    val timeZoneInformation: EventZoneTime? = null,
    val reward: Int? = null,
    val location: Location,
    val regionId: String,
    val pins: Map<PinType, Int> = mapOf(),
    val isCluster: Boolean
) {
    enum class Type{
        NORMAL,
        PROMOTION,
        TIME_PARKING_ZONE_PROMOTION,
        UNKNOWN
    }

    enum class PinType{
        NORMAL,
        FOCUSED
    }

    /**
     * Start and end are kept as raw strings, with no format enforced here.
     */
    data class EventZoneTime(
        val start: String,
        val end: String,
    )
}
