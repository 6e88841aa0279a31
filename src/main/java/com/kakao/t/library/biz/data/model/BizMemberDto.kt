/*
 * Holds one optional member name as an immutable value object.
 */
package com.kakao.t.library.biz.data.model

data class BizMemberDto(
    val name: String?,
)
