/*
 * Copies the remote PIN verification DTO field by field into VerifyPinResponse, without checking
 * or clamping the counts.
 */
package app.pin.model

import com.kakao.t.library.pin.data.model.remote.VerifyPinResponseDto

fun VerifyPinResponseDto.toVerifyPinResponse(): VerifyPinResponse {
    return VerifyPinResponse(
        success = success,
        failedAttemptCount = failedAttemptCount,
        totalAttemptCount = totalAttemptCount,
    )
}
