/*
 * Converts the token DTO into payment4's PayPalClientTokenResponse by passing its client_token
 * through unchanged.
 */
@file:JvmName("PayPalClientTokenResponseDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.PayPalClientTokenResponse

fun PayPalClientTokenResponseDto.toPayPalClientTokenResponse(): PayPalClientTokenResponse =
    PayPalClientTokenResponse(client_token)
