package com.kakao.japantaxi.domain.model

/**
 * The dispatched car as the booking describes it; any field may be missing.
 */
data class Car(
    val logoImageUrl: String?,
    val companyName: String?,
    val uniqueNumber: String?,
    val carType: String?
)
