/*
 * Wraps a single non-null email string in an immutable data class.
 */
package com.kakao.t.library.biz.data.model

data class BizEmailDto(val email: String)
