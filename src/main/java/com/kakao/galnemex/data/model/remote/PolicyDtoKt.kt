/*
 * Maps a remote policy response DTO to the domain PolicyResponse, converting its nested policy.
 */
@file:JvmName("PolicyDtoKt")

package com.kakao.galnemex.data.model.remote

import com.kakao.galnemex.domain.model.remote.PolicyResponse
import com.kakao.galnemex.domain.model.remote.toPolicy

fun PolicyResponseDto.toPolicyResponse(): PolicyResponse {
    // Positional arguments must follow PolicyResponse's constructor order.
    return PolicyResponse(
        product_code,
        product_name,
        policy.toPolicy()
    )
}
