/*
 * Holds one membership subscription in remote form, with status kept as a raw string.
 */
package com.kakao.t.library.user.data.model.remote

data class MembershipDto(
    val subscription_id: String,
    val status: String,
)
