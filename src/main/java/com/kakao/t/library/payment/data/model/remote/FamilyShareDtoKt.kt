/*
 * Converts a FamilyShareDto into a FamilyShareMethod. It turns raw status strings into enum
 * entries by matching each entry's value, and falls back to UNKNOWN when no entry matches.
 */
@file:JvmName("FamilyShareDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.CouponStatus
import payment4.PaymentProviders

/**
 * Any autopay_status text that matches no CouponStatus value yields UNKNOWN instead of failing.
 */
private fun toAutoPayStatus(value: String) = CouponStatus.entries.firstOrNull { it.value == value } ?: CouponStatus.UNKNOWN

/**
 * valid is true only when autopay_status equals CouponStatus.OK's value, and nick_name fills both
 * name and nickName.
 */
fun FamilyShareDto.toFamilyShare(): PaymentProviders.PaymentMethod2.FamilyShareMethod = PaymentProviders.PaymentMethod2.FamilyShareMethod(
    id = this.autopay_card_key,
    name = this.nick_name,
    valid = this.autopay_status == CouponStatus.OK.value,
    displayMethodNameMessage = this.display_method_name_message,
    displayImageUrl = this.display_image_url,
    imgUrl = this.img_url,
    nickName = this.nick_name,
    status = this.status.toStatus(),
    autoPayStatus = toAutoPayStatus(this.autopay_status),
    autoPayStatusName = this.autopay_status_name,
)

private fun String.toStatus(): PaymentProviders.PaymentMethod2.FamilyShareMethod.FamilyShareStatus {
    return PaymentProviders.PaymentMethod2.FamilyShareMethod.FamilyShareStatus.entries.firstOrNull { it.value == this }
        ?: PaymentProviders.PaymentMethod2.FamilyShareMethod.FamilyShareStatus.UNKNOWN
}
