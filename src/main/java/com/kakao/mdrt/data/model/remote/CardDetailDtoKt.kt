package com.kakao.mdrt.data.model.remote

import domain.CardDetail

/**
 * Copies id and cardNumber into CardDetail unchanged.
 */
fun CardDetailDto.toCardDetail(): CardDetail =
    CardDetail(
        id = id,
        cardNumber = cardNumber,
    )
