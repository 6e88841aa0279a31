/*
 * Maps the remote PIN information DTO to the PinInformation model, copying the counts and flags
 * unchanged.
 */
@file:JvmName("PinInformationDtoKt")

package com.kakao.t.library.pin.data.model.remote

import app.pin.model.PinInformation
import app.pin.model.PinStatus

fun PinInformationDto.toPinInformation(): PinInformation {
    // status is matched against the enum names exactly; any other string becomes NOT_USE.
    return PinInformation(
        easyPay = easyPay,
        failedAttemptCount = failedAttemptCount,
        totalAttemptCount = totalAttemptCount,
        status = PinStatus.values().find { it.name == status } ?: PinStatus.NOT_USE,
        exists = exists,
        integrated = integrated
    )
}
