/*
 * Every field is nullable and defaults to null, so any of them may be absent.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereRestrictAreaOpenRequestDto(
       val created_at: String? = null,
       val hcode: String? = null,
       val id: String? = null,
       val user_id: String? = null
)
