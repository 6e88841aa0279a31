/*
 * Immutable value types group a required product coordinate pair with four lists that may each be
 * null; the nested data classes only hold fields, so equality, hashing and copy come from the data
 * class declarations.
 */
package com.kakao.rentcar.data.entity

import java.time.ZonedDateTime

data class HomeVO(
    val product: ProductVO,
    val event_banners: List<EventBannerVO>?,
    val active_bookings: List<ActiveBookingVO>?,
    val car_model_search_histories: List<CarModelSearchHistoryVO>?,
    val affordance_banners: List<AffordanceBannerVO>?
) {
    data class ProductVO(
        val JEJU_AIRPORT: JejuAirportVO
    ) {
        data class JejuAirportVO(
            val lat: Double,
            val lng: Double
        )
    }

    data class ActiveBookingVO(
        val id: String,
        val car_model_name: String,
        val min_model_year: Int,
        val max_model_year: Int,
        val car_fuel_type: String,
        val pickup_datetime: ZonedDateTime,
        val dropoff_datetime: ZonedDateTime,
        val car_image_url: String?,
        val pickup_poi: String?,
        val pickup_address: String,
    )

    data class CarModelSearchHistoryVO(
        val id: String,
        val pickup_lat: Double,
        val pickup_lng: Double,
        val pickup_datetime: ZonedDateTime,
        val dropoff_datetime: ZonedDateTime,
        val driver_min_age: Int,
        val pickup_poi: String?,
        val pickup_address: String
    )

    data class AffordanceBannerVO(
        val id: Long,
        val contents: String,
        val link_url: String,
        val link_url_type: String,
    )
}
