/*
 * Holds a station's optional notice and directions text, either of which may be null.
 */
package com.kakao.rentcar.sharing.data.entity

data class StationDirectionGuideVO(
    val notice: String?,
    val directions: String?
)
