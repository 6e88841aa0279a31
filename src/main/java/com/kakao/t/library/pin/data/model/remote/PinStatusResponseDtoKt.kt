/*
 * Maps the remote PIN status response to the app model; toPinStatus converts the status, and the
 * flags are copied as is.
 */
@file:JvmName("PinStatusResponseDtoKt")

package com.kakao.t.library.pin.data.model.remote

import app.pin.model.PinStatusResponse
import app.pin.model.toPinStatus

fun PinStatusResponseDto.toPinStatusResponse(): PinStatusResponse {
    return PinStatusResponse(
        pinStatus = pinStatus.toPinStatus(),
        hasCi = hasCi,
        easyPay = easyPay,
        canSetEasyPay = canSetEasyPay
    )
}
