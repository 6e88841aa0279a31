/*
 * Holds one point as a pair of x and y coordinates.
 */
package com.kakao.t.now.here.data.model.response

data class NowHerePointDto(
    val x: Double,
    val y: Double
)
