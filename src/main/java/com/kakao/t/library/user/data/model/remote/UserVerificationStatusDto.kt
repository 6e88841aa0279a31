/*
 * Holds one verified flag for a user's verification status response.
 */
package com.kakao.t.library.user.data.model.remote

data class UserVerificationStatusDto(
    val verified: Boolean,
)
