/*
 * Bundles booking-creation inputs: car, start station, surging rate and payment type are required,
 * while the end station, card key, coupon, referrer fields and skip flags may be null.
 */
package com.kakao.rentcar.sharing.data.entity

data class CreateBookingDTO(
    val car_id: String,
    val start_station_id: String,
    val end_station_id: String?,
    val surging_rate: Float,
    val payment_method_type: String,
    val auto_pay_card_key: String?,
    val coupon_id: String?,
    val use_additional_tpoint: Boolean?,
    val referrer_app_scheme: String?,
    val referrer_page: String?,
    val skip_user_verify: Boolean?,
    val skip_device_auth: Boolean?
)
