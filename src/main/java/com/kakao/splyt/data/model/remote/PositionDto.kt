/*
 * Remote map position, with latitude and longitude as Double and bearing as Int.
 */
package com.kakao.splyt.data.model.remote

data class PositionDto(
    val latitude: Double,
    val longitude: Double,
    val bearing: Int,
)
