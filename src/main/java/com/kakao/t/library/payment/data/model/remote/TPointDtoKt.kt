/*
 * Converts a TPointDto into a TPointMethod, carrying over seven of its eleven fields.
 */
@file:JvmName("TPointDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.PaymentProviders

fun TPointDto.toTPoint(): PaymentProviders.PaymentMethod2.TPointMethod {
    // The domain name takes nickname, not name; the status and primary_yn fields are not carried
    // over.
    return PaymentProviders.PaymentMethod2.TPointMethod(
        id = autopay_card_key,
        name = nickname,
        displayMethodNameMessage = display_method_name_message,
        displayImageUrl = display_image_url,
        imgUrl = img_url,
        bankName = bank_name,
        bankAccount = bank_account
    )
}
