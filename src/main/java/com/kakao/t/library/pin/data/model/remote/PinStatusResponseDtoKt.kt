@file:JvmName("PinStatusResponseDtoKt")

package com.kakao.t.library.pin.data.model.remote

import model.LoyaltyGradeViewModel
import model.PinStatus

/**
 * Only pin_status is converted. has_ci and easy_pay are copied as they are.
 */
fun PinStatusResponseDto.toPinStatusResponse(): PinStatus {
    return PinStatus(
        status = LoyaltyGradeViewModel.toPinStatus(pin_status),
        hasCi = has_ci,
        easyPay = easy_pay
    )
}
