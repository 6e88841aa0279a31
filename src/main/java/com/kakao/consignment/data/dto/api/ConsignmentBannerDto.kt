/*
 * Banner data; every field is nullable and may be missing.
 */
package com.kakao.consignment.data.dto.api

data class ConsignmentBannerDto(
    val is_active: Boolean?,
    val type: String?,
    val message: String?,
    val url: String?,
    val style: Int?
)
