/*
 * Holds an unpaid count together with a message and a code, all non-null.
 */
package com.kakao.t.library.payment.data.model.remote

data class UnpaidInfoDto(
	val unpaid_count: Int,
	val unpaid_message: String,
	val unpaid_code: String
)
