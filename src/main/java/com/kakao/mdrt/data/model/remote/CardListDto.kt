/*
 * Wraps the list of CardDto records; toCardList maps each to RegisteredCard.
 */
package com.kakao.mdrt.data.model.remote

data class CardListDto(
    val cardList: List<CardDto>
)
