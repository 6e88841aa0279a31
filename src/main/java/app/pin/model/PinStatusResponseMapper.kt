/*
 * Turns the remote status DTO into the app's PinStatusResponse model.
 */
package app.pin.model

import com.kakao.t.library.pin.data.model.remote.PinStatusResponseDto

fun PinStatusResponseDto.toPinStatusResponse(): PinStatusResponse {
    // Booleans copy as-is; an unrecognised pinStatus string falls back to NOT_USE.
    return PinStatusResponse(
        pinStatus = pinStatus.toPinStatus(),
        hasCi = hasCi,
        easyPay = easyPay,
        canSetEasyPay = canSetEasyPay,
    )
}
