/*
 * Domain card model built from CardDto, keeping only three fields used for display.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.CardDto
import java.io.Serializable

data class Card(
    val image: String,
    val bin: String,
    val title: String
) : Serializable

/**
 * Uses the small corporate image and the display name; bin is copied unchanged.
 */
fun CardDto.toCard() = Card(
    image = card_corp_image_small,
    bin = bin,
    title = corp_display_name
)
