/*
 * Describes one parking zone with an optional event time window and reward, plus a pin size string
 * tested against a constant.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class ParkingZoneVO(
    val parking_zone_service_id: String,
    val region_id: String,
    val location: LocationDTO,
    val name: String,
    val hot_zone_time: EventZoneTime? = null,
    val reward_point: Int? = null,
    val type: String,
    val pin_size: String?
) {

    /**
     * Exact, case-sensitive match; a null pin_size yields false.
     */
    val isPinSizeSmall: Boolean
        get() = pin_size == PIN_SIZE_SMALL

    data class EventZoneTime(
        val start: ZonedDateTime,
        val end: ZonedDateTime
    )

    companion object {
        private const val PIN_SIZE_SMALL: String = "SMALL"
    }
}
