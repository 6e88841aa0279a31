/*
 * Copies id and card number one-to-one into a CardDetail domain object.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.CardDetail

fun CardDetailDto.toCardDetail(): CardDetail =
    CardDetail(
        id = id,
        cardNumber = cardNumber,
    )
