/*
 * Carries one integer count; toCardCount copies it into the CardCount domain model.
 */
package com.kakao.mdrt.data.model.remote

data class CardCountDto(
    val count: Int,
)
