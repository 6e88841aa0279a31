/*
 * Holds five non-null integers: time, distance and three fare values.
 */
package com.kakao.consignment.data.dto.api

data class EstimatedInfoDto(
    val time: Int,
    val distance: Int,
    val fare: Int,
    val min_fare: Int,
    val max_fare: Int
)
