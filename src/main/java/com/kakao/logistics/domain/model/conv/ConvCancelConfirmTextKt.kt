/*
 * Copies the cancel-confirmation DTO's main text and sub-texts, unchanged, into the domain model.
 */
package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.data.source.remote.model.conv.ConvCancelConfirmTextDto

fun ConvCancelConfirmTextDto.toConvCancelConfirmText(): ConvCancelConfirmText {
    return ConvCancelConfirmText(
        mainText = main_text,
        subTexts = sub_texts
    )
}
