@file:JvmName("TCardDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.CouponStatus
import payment4.PaymentProviders

/**
 * Enabled only when autopay_status equals CouponStatus.OK.value; a null nickname maps to an empty
 * name, and other nulls pass through.
 */
fun TCardDto.toTCard() = PaymentProviders.Method.TCardMethod(
    id = autopay_card_key,
    name = nickname ?: "",
    enabled = autopay_status == CouponStatus.OK.value,
    displayName = display_method_name_message,
    displayImage = display_image_url,
    iconImage = img_url,
    bgColor = bg_color,
    corpName = corp_display_name,
    installmentList = installment_month_list,
    free_installment_month_list = free_installment_month_list,
    min_installment_amount = min_installment_amount,
    autopay_status_name = autopay_status_name
)
