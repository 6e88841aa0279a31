/*
 * Immutable data holders for a home payload: one required product section plus four nullable lists
 * of bookings, search histories, event banners and affordance banners. Nested classes group each
 * record type under HomeVO, and ProductVO holds three fixed entries as named fields, not a list.
 */
package com.kakao.rentcar.rental.data.entity

import java.time.ZonedDateTime

/**
 * Each list is nullable, so callers must treat null and empty as separate cases.
 */
data class HomeVO(
    val product: ProductVO,
    val event_banners: List<EventBannerVO>?,
    val active_bookings: List<ActiveBookingVO>?,
    val car_model_search_histories: List<CarModelSearchHistoryVO>?,
    val affordance_banners: List<AffordanceBannerVO>?
) {
    /**
     * The model year is a range, and nothing here checks that min_model_year is not above
     * max_model_year.
     */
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
        val pickup_address: String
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

    data class ProductVO(
        val JEJU_AIRPORT: JejuAirportVO,
        val DELIVERY: DeliveryVO,
        val CAR_SHARING: CarSharingVO
    ) {
        /**
         * Of the three product entries, only this one carries coordinates.
         */
        data class JejuAirportVO(
            val title: String,
            val sub_title: String,
            val lat: Double,
            val lng: Double,
            val is_highlight: Boolean
        )

        data class DeliveryVO(
            val title: String,
            val sub_title: String,
            val is_highlight: Boolean
        )

        data class CarSharingVO(
            val title: String,
            val sub_title: String,
            val is_highlight: Boolean
        )
    }

    /**
     * link_url_type is a free string, so no set of allowed values is enforced here.
     */
    data class AffordanceBannerVO(
        val id: Long,
        val contents: String,
        val link_url: String,
        val link_url_type: String
    )
}
