/*
 * Copies corpId and cardNumber from the domain request into the serializable DTO.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.RegisterCardRequest

fun RegisterCardRequest.toCardRegisterRequestDto(): CardRegisterRequestDto =
    CardRegisterRequestDto(
        corpId = corpId,
        cardNumber = cardNumber
    )
