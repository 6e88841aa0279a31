/*
 * Copies both fields of the remote unlock-push DTO into the app model unchanged.
 */
package app.pin.model

import com.kakao.t.library.pin.data.model.remote.RequestUnlockPushResponseDto

fun RequestUnlockPushResponseDto.toRequestUnlockPushResponse(): RequestUnlockPushResponse {
    return RequestUnlockPushResponse(
        familyId = familyId,
        requested = requested,
    )
}
