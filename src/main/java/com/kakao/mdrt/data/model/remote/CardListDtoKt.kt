/*
 * Converts card DTOs into RegisteredCard domain objects; toCardList runs toCard on each entry in
 * order, so one bad entry fails the whole list.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.RegisteredCard
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun CardListDto.toCardList(): List<RegisteredCard> =
    cardList.map {
        it.toCard()
    }

fun CardDto.toCard(): RegisteredCard =
    RegisteredCard(
        id = id,
        name = name,
        type = RegisteredCard.RegisteredCardType.entries.find { e ->
            e.value == type
        } ?: error("not supported type: $this"),
        cardNumber = cardNumber,
        imageUrl = imageUrl,
        createdAt = LocalDateTime.parse(
            createdAt,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        ),
        isValid = isValid
    )
