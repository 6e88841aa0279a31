/*
 * Maps a remote PIN verification DTO onto the app's VerifyPinResponse, copying the success flag
 * and both attempt counts unchanged.
 */
@file:JvmName("VerifyPinResponseDtoKt")

package com.kakao.t.library.pin.data.model.remote

import app.pin.model.VerifyPinResponse

fun VerifyPinResponseDto.toVerifyPinResponse(): VerifyPinResponse {
    return VerifyPinResponse(
        success = success,
        failedAttemptCount = failedAttemptCount,
        totalAttemptCount = totalAttemptCount
    )
}
