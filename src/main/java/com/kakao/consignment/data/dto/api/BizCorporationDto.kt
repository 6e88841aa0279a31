/*
 * Holds a corporation record in which only logo_url and welcome_msg may be null.
 */
package com.kakao.consignment.data.dto.api

data class BizCorporationDto(
    val id: String,
    val full_name: String,
    val status: String,
    val pay_type: String,
    val pay_point: Boolean,
    val logo_url: String?,
    val welcome_msg: String?,
)
