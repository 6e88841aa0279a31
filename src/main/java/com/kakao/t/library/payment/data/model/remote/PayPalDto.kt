/*
 * Seven string fields describing a PayPal method; Serializable, and toPayPal reads every field
 * except autopay_status.
 */
package com.kakao.t.library.payment.data.model.remote

import java.io.Serializable

data class PayPalDto(
    val autopay_card_key: String,
    val nickname: String,
    val email: String,
    val img_url: String,
    val autopay_status: String,
    val display_method_name_message: String,
    val display_image_url: String,
) : Serializable
