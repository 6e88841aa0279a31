/*
 * Maps the remote card list to domain ReservationCard objects in the same order, resolving the
 * type string and parsing the timestamp.
 */
@file:JvmName("ReservationCardListDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.ReservationCard
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun ReservationCardListDto.toReservationCardList(): List<ReservationCard> = cardList.map { reservationCardDto ->
    ReservationCard(
        reservationCardDto.name,
        ReservationCard.CardType.entries.find { it.value == reservationCardDto.type } ?: error("not supported type: $this"),
        reservationCardDto.cardNumber,
        reservationCardDto.imageUrl,
        reservationCardDto.isTagged,
        LocalDateTime.parse(reservationCardDto.createdAt, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
    )
}
