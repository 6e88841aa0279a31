/*
 * Copies the availability flag from the DTO into the domain ServiceAvailability model, with no
 * other change.
 */
@file:JvmName("ServiceAvailabilityKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.ServiceAvailabilityDto

internal fun ServiceAvailabilityDto.toServiceAvailability(): ServiceAvailability {
    return ServiceAvailability(
        available
    )
}
