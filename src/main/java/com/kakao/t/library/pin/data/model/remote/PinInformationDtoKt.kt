@file:JvmName("PinInformationDtoKt")

package com.kakao.t.library.pin.data.model.remote

import model.CallCreateStatus
import model.FamilyPinChangeScreenKt

/**
 * status is compared with enum constant names exactly. Any unmatched string, empty included,
 * becomes NOT_USE; other fields copy unchanged.
 */
fun PinInformationDto.toPinInformation(): FamilyPinChangeScreenKt {
    return FamilyPinChangeScreenKt(
        easyPay = easy_pay,
        failedAttempts = failed_attempt_count,
        totalAttempts = total_attempt_count,
        status = CallCreateStatus.values().find { it.name == status } ?: CallCreateStatus.NOT_USE,
        exists = exists,
        integrated = integrated
    )
}
