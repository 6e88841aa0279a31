/*
 * Maps a PromotionDto to Promotion positionally, turning a null needExternalWeb into false.
 */
@file:JvmName("PromotionDtoKt")

package com.kakao.t.library.promotion.dto

import app.home.promotion.Promotion

fun PromotionDto.toModel() = Promotion(
    id,
    imageUrl,
    url,
    needExternalWeb == true,
    bgColor,
    closeButtonColor
)
