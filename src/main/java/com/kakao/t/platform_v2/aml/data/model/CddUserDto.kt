package com.kakao.t.platform_v2.aml.data.model

/**
 * email is nullable, so an instance may hold no email.
 */
internal data class CddUserDto(
    val email: String?,
)
