/*
 * Immutable bundle of settings: three URL strings, five integer values and a list of titled
 * verification entries.
 */
package com.kakao.rentcar.sharing.data.entity

data class PropertiesVO (
    val guide_url: String,
    val entry_guide_url: String,
    val insurance_url: String,
    val car_control_meter: Int,
    val default_map_zoom_level: Int,
    val driver_verify_info : List<DriverVerifyInfoVO>,
    val free_hold_minutes: Int,
    val travel_time_visible_meter: Int
) {
    /**
     * Each entry needs a title, but its description may be null.
     */
    data class DriverVerifyInfoVO(
        val title: String,
        val description: String?
    )
}
