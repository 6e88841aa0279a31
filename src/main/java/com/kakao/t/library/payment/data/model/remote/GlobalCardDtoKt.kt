/*
 * Maps a GlobalCardDto onto a GlobalCardMethod, copying display fields directly.
 */
@file:JvmName("GlobalCardDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.CouponStatus
import payment4.PaymentProviders

/**
 * valid holds only when autopay_status equals CouponStatus.OK's value; status and raw
 * autopay_status are not carried over, and nickname becomes name.
 */
fun GlobalCardDto.toGlobalCard(): PaymentProviders.PaymentMethod2.GlobalCardMethod = PaymentProviders.PaymentMethod2.GlobalCardMethod(
    id = this.autopay_card_key,
    valid = this.autopay_status == CouponStatus.OK.value,
    displayMethodNameMessage = this.display_method_name_message,
    displayImageUrl = this.display_image_url,

    imgUrl = this.img_url,
    name = this.nickname,
    bgColor = this.bg_color,
    corpDisplayName = this.corp_display_name,
    autoPayStatusName = this.autopay_status_name,

    cardNo = this.cardno,
)
