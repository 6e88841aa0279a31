/*
 * Driver profile; profile image and rating score are the only optional fields.
 */
package com.kakao.consignment.data.dto.api

data class DriverDto(
    val id: String,
    val phone: String,
    val name: String,
    val profile_image: String?,
    val insurance_company: String,
    val rating_score: Double?
)
