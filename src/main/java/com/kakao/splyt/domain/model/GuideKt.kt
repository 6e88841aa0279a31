/*
 * Converts guide DTOs to domain models, mapping product entries in order and converting the card
 * entry only when present.
 */
@file:JvmName("GuideKt")

package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.GuideContentDto
import com.kakao.splyt.data.dto.GuideDto

fun GuideDto.toGuide(): Guide{
    return Guide(product.toGuideContents(), card?.toGuideContent())
}

fun List<GuideContentDto>.toGuideContents(): List<GuideContent>{
    return map { it.toGuideContent() }
}

fun GuideContentDto.toGuideContent() :GuideContent{
    return GuideContent(title, contents)
}
