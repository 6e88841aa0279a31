package com.kakao.t.data.model

/**
 * What the my-info screen shows of the signed-in user.
 */
data class UserInfo(
    val id: String,
    val email: String?,
    val phoneNumber: String,
    val countryCode: Int
)
