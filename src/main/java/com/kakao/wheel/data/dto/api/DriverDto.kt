/*
 * Describes one driver: id, phone, name and insurance company are required, while the other fields
 * may be null.
 */
package com.kakao.wheel.data.dto.api

data class DriverDto(
    val id: String,
    val phone: String,
    val name: String,
    val profile_image: String?,
    val insurance_company: String,
    val rating_score: Double?,
    val best_driver: Boolean?,
    val vip_driver_info: VipDriverInfoDto?
)
