/*
 * Maps a VerifyPrilaZaResponseDto onto the app-side VerifyPrilaZaResponse by copying its verified
 * flag.
 */
@file:JvmName("VerifyPrilaZaResponseDtoKt")

package com.kakao.t.library.pin.data.model.remote

import app.pin.model.VerifyPrilaZaResponse

fun VerifyPrilaZaResponseDto.toVerifyPrilaZaResponse(): VerifyPrilaZaResponse {
    return VerifyPrilaZaResponse(
        verified = verified
    )
}
