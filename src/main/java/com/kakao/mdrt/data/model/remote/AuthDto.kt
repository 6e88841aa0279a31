/*
 * Carries a single flag saying whether a ticket is valid.
 */
package com.kakao.mdrt.data.model.remote

data class AuthDto(
    val isValidTicket: Boolean,
)
