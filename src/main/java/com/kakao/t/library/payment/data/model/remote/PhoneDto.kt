/*
 * Carries one phone payment method under snake_case field names; being Serializable lets it go
 * through Java serialization.
 */
package com.kakao.t.library.payment.data.model.remote

import java.io.Serializable

data class PhoneDto(
    val autopay_card_key: String,
    val nickname: String,
    val name: String,
    val img_url: String,
    val phone_number: String,
    val autopay_status: String,
    val display_method_name_message: String,
    val display_image_url: String
): Serializable
