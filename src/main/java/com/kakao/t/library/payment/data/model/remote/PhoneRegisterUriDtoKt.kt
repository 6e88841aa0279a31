/*
 * Builds PhoneRegisterUri from payment_uri, passing the string through unchanged.
 */
@file:JvmName("PhoneRegisterUriDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.PhoneRegisterUri

fun PhoneRegisterUriDto.toPhoneRegisterUri() = PhoneRegisterUri(payment_uri)
