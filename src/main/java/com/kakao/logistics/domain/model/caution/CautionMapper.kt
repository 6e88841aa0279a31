/*
 * Copies type, info and caption from a remote CautionDto into the domain Caution unchanged.
 */
package com.kakao.logistics.domain.model.caution

import com.kakao.logistics.data.source.remote.model.caution.CautionDto

fun CautionDto.toCaution(): Caution =
    Caution(
        type = type,
        info = info,
        caption = caption
    )
