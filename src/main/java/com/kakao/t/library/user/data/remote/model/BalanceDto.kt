/*
 * Holds one balance as a string id and a Long total.
 */
package com.kakao.t.library.user.data.remote.model

data class BalanceDto(val id: String, val total_amount: Long)
