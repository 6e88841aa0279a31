/*
 * Maps the unlock-push request response DTO to the app model by copying familyId and the requested
 * flag.
 */
@file:JvmName("RequestUnlockPushResponseDtoKt")

package com.kakao.t.library.pin.data.model.remote

import app.pin.model.RequestUnlockPushResponse

fun RequestUnlockPushResponseDto.toRequestUnlockPushResponse(): RequestUnlockPushResponse {
    return RequestUnlockPushResponse(
        familyId = familyId,
        requested = requested
    )
}
