/*
 * Holds trip data: Trip describes a trip whose end date, end location and many details may still
 * be null, while the nested Record requires end date and addresses and adds fare, penalty and
 * parking fields.
 */
package com.kakao.bike.model.api

import java.io.Serializable
import java.util.Date

/**
 * Only distance and tracks are var, so only they can be reassigned on an existing Trip; Trip
 * itself does not implement Serializable, unlike Status and Record.
 */
data class Trip(
    val id: Long,
    val device: Device,
    val status: Status?,
    val start_dt: Date,
    val end_dt: Date?,
    val start_loc: Location,
    val end_loc: Location?,

    var distance: Int,

    val bluetooth_mac_addr: String?,
    val bluetooth_pw: String?,
    val penalty_at: Date?,
    val is_forced_end: Boolean?,

    val current_fare: Int?,
    val current_duration: Int?,
    val available: Boolean?,
    var tracks: List<Coord>?,
    val is_agree_insurance: Boolean?,
    val pause_ready_dt: Date?,
    val pause_start_dt: Date?
) {
    /**
     * Status is declared nullable in both Trip and Record, so readers must handle a missing value.
     */
    enum class Status : Serializable { VERIFYING, RIDING, CANCELED, COMPLETED, SYSTEMFAIL }

    data class Location(val latitude: Double, val longitude: Double, val address: String)
    data class Record(
        val id: Long,
        val status: Status?,
        val start_dt: Date,
        val end_dt: Date,
        val start_address: String,
        val end_address: String,
        val duration: Int,

        val distance: Int,
        val fare: Payment?,

        val penalty: Payment?,
        val assigned_region_id: Int,
        val is_complete_rating: Boolean?,
        val is_agree_insurance: Boolean,
        val parking_status: ParkingStatus?,
        val can_upload_parking_img: Boolean?
    ) : Serializable {
        /**
         * Record declares parking_status nullable, so a record may carry neither value.
         */
        enum class ParkingStatus { IN, NEAR }
    }
}
