/*
 * Holds every field of a booking request as one immutable value: pickup and dropoff places and
 * times, driver details, payment options and the chosen car.
 */
package com.kakao.rentcar.rental.data.entity

/**
 * Datetimes and birth date are plain strings with no format check; only the ? properties may be
 * null.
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

    val car: CarDTO,
    val referrer_app_scheme: String?,
    val referrer_page: String?,
    val insurance_type: String?
) {
    /**
     * Nested car with its own id and car_model_id, which nothing here keeps equal to the outer
     * ones.
     */
    data class CarDTO (
        val id: String,
        val car_model_id: String,
        val fare: Long,
        val origin_fare: Long
    )
}
