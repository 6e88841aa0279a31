/*
 * Immutable result holding a fare, a minute count, a partner and a group of review links.
 */
package com.kakao.rentcar.sharing.data.entity

data class ReturnCarResultVO(
    val total_fare: Long,
    val travel_minutes: Long,
    val partner: PartnerVO,
    val review_web_url: ReviewWebUrlVO

) {

    /**
     * Any of the four links may be null, so callers must check each before use.
     */
    data class ReviewWebUrlVO(
        val start_station_url: String?,
        val end_station_url: String?,
        val same_station_url: String?,
        val csh_car_url: String?
    )
}
