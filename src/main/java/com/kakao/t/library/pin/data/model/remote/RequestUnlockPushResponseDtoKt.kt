@file:JvmName("RequestUnlockPushResponseDtoKt")

package com.kakao.t.library.pin.data.model.remote

import model.TempOrderRepository

/**
 * Straight field copy into TempOrderRepository, with no check on family_id or requested.
 */
fun RequestUnlockPushResponseDto.toRequestUnlockPushResponse(): TempOrderRepository {
    return TempOrderRepository(
        familyId = family_id,
        requested = requested
    )
}
