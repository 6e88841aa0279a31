/*
 * Pairs a code string with a remaining call count held as a plain Int.
 */
package com.kakao.t.library.call.repository.model

data class ProductAvailability(
    val code: String,
    val remain_call_count: Int,
)
