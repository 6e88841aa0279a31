/*
 * Pairs a required location and display name with a nullable product code and status.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereMovingStatusDto(
    val location: NowHereLocationDto,
    val product_code: String? = null,
    val status: String? = null,
    val status_display_name: String,
)
