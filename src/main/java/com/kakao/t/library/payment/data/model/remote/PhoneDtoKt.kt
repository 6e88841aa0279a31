/*
 * Maps a phone DTO to the domain phone payment method.
 */
@file:JvmName("PhoneDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.PaymentProviders

/**
 * The card key becomes the id; nickname and autopay_status are not carried over.
 */
fun PhoneDto.toPhone() = PaymentProviders.PaymentMethod2.PhoneMethod(
    id = autopay_card_key,
    name = name,
    number = phone_number,
    displayMethodNameMessage = display_method_name_message,
    displayImageUrl = display_image_url,
    imgUrl = img_url
)
