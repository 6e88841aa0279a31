/*
 * Carries one card payment method; only the key, corp name, status and two display fields are
 * non-null.
 */
package com.kakao.t.library.payment.data.model.remote

import java.io.Serializable

/**
 * The installment lists and minimum amount stay raw strings, and the mapper passes them on
 * unparsed.
 */
data class TCardDto(
    val autopay_card_key: String,
    val corp_display_name: String,
    val autopay_status: String,
    val nickname: String?,
    val bg_color: String?,
    val img_url: String?,
    val installment_month_list: String?,
    val free_installment_month_list: String?,
    val min_installment_amount: String?,
    val autopay_status_name: String?,
    val display_method_name_message: String,
    val display_image_url: String,
    ): Serializable
