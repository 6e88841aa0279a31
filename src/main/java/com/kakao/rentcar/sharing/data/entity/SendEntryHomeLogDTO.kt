/*
 * Holds a coordinate pair and a referrer scheme that may be null.
 */
package com.kakao.rentcar.sharing.data.entity

data class SendEntryHomeLogDTO(
    val lat: Double,
    val lng: Double,
    val referrer_app_scheme: String?
)
