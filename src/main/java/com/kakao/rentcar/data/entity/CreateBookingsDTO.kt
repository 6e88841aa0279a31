/*
 * Groups the values for one booking in plain fields: car and model ids, pickup and dropoff
 * coordinates, addresses and times, driver details, payment choice, optional partner and coupon
 * ids, and a nested car record with its fares.
 */
package com.kakao.rentcar.data.entity

/**
 * Dates and times are plain strings, so no format is checked here; the memo, both points of
 * interest, the T-point flag and the partner and coupon ids may be null.
 */
data class CreateBookingsDTO(
    val car_model_id: String,
    val car_id: String,
    val pickup_lat: Double,
    val pickup_lng: Double,
    val pickup_address: String,
    val pickup_poi: String?,
    val pickup_datetime: String,
    val dropoff_lat: Double,
    val dropoff_lng: Double,
    val dropoff_address: String,
    val dropoff_poi: String?,
    val dropoff_datetime: String,
    val driver_min_age: Int,
    val driver_name: String,
    val driver_date_of_birth: String,
    val driver_contact: String,
    val pickup_memo: String?,
    val has_additional_driver: Boolean,
    val payment_method_type: String,
    val auto_pay_card_key: String,
    val use_additional_tpoint: Boolean?,
    val partner_id: String?,
    val coupon_id: String?,
    val car: CarDTO
) {
    /**
     * Its car_model_id is kept apart from the outer one, and nothing here checks that the two
     * match.
     */
    data class CarDTO(
        val id: String,
        val car_model_id: String,
        val fare: Long,
        val origin_fare: Long
    )
}
