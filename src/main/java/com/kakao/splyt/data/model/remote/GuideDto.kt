/*
 * Groups five optional guide sections, any of which may be absent.
 */
package com.kakao.splyt.data.model.remote

data class GuideDto(
    val card: GuideContentDto?,
    val estimate: EstimateGuideDto?,
    val pay: PayGuideDto?,
    val available: AvailableDto?,
    val booking: BookingDto?
)
