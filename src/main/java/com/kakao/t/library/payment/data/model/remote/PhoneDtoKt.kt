@file:JvmName("PhoneDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.PaymentProviders

/**
 * img_url becomes the icon image, while display_image_url becomes the display image.
 */
fun PhoneDto.toPhone() = PaymentProviders.Method.PhoneMethod(
    id = autopay_card_key,
    name = name,
    number = phone_number,
    displayName = display_method_name_message,
    displayImage = display_image_url,
    iconImage = img_url
)
