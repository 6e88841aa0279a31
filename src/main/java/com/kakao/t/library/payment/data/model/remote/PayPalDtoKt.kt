/*
 * Maps a PayPalDto to payment4's PayPalMethod, leaving out autopay_status.
 */
@file:JvmName("PayPalDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.PaymentProviders

/**
 * The arguments are positional strings of the same type, so their order must match the constructor
 * exactly.
 */
fun PayPalDto.toPayPal(): PaymentProviders.PaymentMethod2.PayPalMethod =
    PaymentProviders.PaymentMethod2.PayPalMethod(
        autopay_card_key,
        display_method_name_message,
        display_image_url,
        img_url,
        nickname,
        email,
    )
