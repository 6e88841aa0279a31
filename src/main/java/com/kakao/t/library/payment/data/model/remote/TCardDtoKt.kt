/*
 * Maps a card DTO to the domain card method, deriving validity from the status string.
 */
@file:JvmName("TCardDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.CouponStatus
import payment4.PaymentProviders

/**
 * A null nickname becomes an empty name, and valid is true only when autopay_status exactly equals
 * CouponStatus.OK.value. Any other status marks the card invalid, while the nullable fields pass
 * through as null.
 */
fun TCardDto.toTCard() = PaymentProviders.PaymentMethod2.TCardMethod(
    id = autopay_card_key,
    name = nickname ?: "",
    valid = autopay_status == CouponStatus.OK.value,
    displayMethodNameMessage = display_method_name_message,
    displayImageUrl = display_image_url,
    imgUrl = img_url,
    bgColor = bg_color,
    corpDisplayName = corp_display_name,
    installmentMonthList = installment_month_list,
    freeInstallmentMonthList = free_installment_month_list,
    minInstallmentAmount = min_installment_amount,
    autoPayStatusName = autopay_status_name
)
