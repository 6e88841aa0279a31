/*
 * Holds a single user field, an email that may be null.
 */
package com.kakao.t.platform_v2.aml.data.model

data class CddUserDto(
    val email: String?,
)
