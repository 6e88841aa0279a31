/*
 * Carries a corporation's details, with property names matching snake_case JSON keys; only the
 * logo and welcome message may be null.
 */
package com.kakao.wheel.data.dto.api

data class BizCorporationDto(
    val id: String,
    val full_name: String,
    val status: String,
    val pay_type: String,
    val pay_point: Boolean,
    val logo_url: String?,
    val welcome_msg: String?
)
