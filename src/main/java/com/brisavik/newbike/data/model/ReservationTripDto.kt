/*
 * Bundles a device reservation's inputs: device code, location, payment card and method, partner,
 * and optional coupon and referrer fields.
 */
package com.brisavik.newbike.data.model

data class ReservationTripDto(
    val device_code: String,
    val reservation_loc: LocationDTO,
    val auto_pay_card_key: String,
    val payment_method_type: String,
    val partner: String,
    val coupon_id: String?,
    val is_active_tpoint: Boolean,
    val referrer_app_scheme: String?,
    val referrer_page: String?
)
