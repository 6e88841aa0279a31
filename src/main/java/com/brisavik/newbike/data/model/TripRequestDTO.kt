/*
 * Bundles the values for a trip request into one immutable record.
 */
package com.brisavik.newbike.data.model

/**
 * Card key, coupon, partner, pass and referrer fields may be null; the others are required.
 */
data class TripRequestDTO(
    val device_code: String,
    val start_loc: LocationDTO,
    val auto_pay_card_key: String?,
    val payment_method_type: String,
    val is_qrcode: Boolean,
    val is_agree_insurance: Boolean,
    val coupon_id: String?,
    val is_active_tpoint: Boolean,
    val partner: String?,
    val user_pass_id: String?,
    val referrer_app_scheme: String?,
    val referrer_page: String?
)
