/*
 * Wraps a single Long fee amount in a data class.
 */
package com.kakao.t.library.user.data.remote.model

data class RefundFeeDto(val fee_amount: Long)
