/*
 * Data holder for one device; version, status, region, fare, image URI and MAC address are
 * nullable and need null checks.
 */
package com.kakao.bike.model.api

data class Device(
    val id: String,
    val code: String,
    val battery: Int,
    val version: SmartLockVersion?,
    val is_need_to_charge: Boolean,
    val available_sec: Int,
    val location: Coord,
    val status: Status?,
    val profile_img_uri: String?,
    val assigned_region_id: Int?,
    val time_fare: Fare?,
    val bluetooth_mac_addr: String?,
    val is_support_beep: Boolean
) {
    /**
     * Device.status may be null, outside these five values.
     */
    enum class Status {
        READY,  // 출발 가능
        IDLE,
        RIDING,  // 라이딩중
        REPAIR,  // 수리중
        LOST  // 분실
    }
}
