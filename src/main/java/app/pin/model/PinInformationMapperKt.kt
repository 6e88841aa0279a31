/*
 * Maps PinInformationDto to PinInformation, copying every field directly except status.
 */
package app.pin.model

import com.kakao.t.library.pin.data.model.remote.PinInformationDto

fun PinInformationDto.toPinInformation(): PinInformation {
    // Status is matched against PinStatus constant names exactly, not a value field; unknown
    // strings become NOT_USE.
    return PinInformation(
        easyPay = easyPay,
        failedAttemptCount = failedAttemptCount,
        totalAttemptCount = totalAttemptCount,
        status = PinStatus.entries.firstOrNull { it.name == status } ?: PinStatus.NOT_USE,
        exists = exists,
        integrated = integrated
    )
}
