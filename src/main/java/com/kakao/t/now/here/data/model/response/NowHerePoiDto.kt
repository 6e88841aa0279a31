/*
 * Holds a short POI record of code, name and road address, all required strings.
 */
package com.kakao.t.now.here.data.model.response

data class NowHerePoiDto(
    val code: String,
    val name: String,
    val address_road: String,
)
