/*
 * Maps UnpaidInfoDto to UnpaidInfo, passing count, message and code by position in that order.
 */
package com.kakao.t.library.payment.data.model.remote

import payment4.UnpaidInfo

fun UnpaidInfoDto.toUnpaidInfo() = UnpaidInfo(
	this.unpaid_count, this.unpaid_message, this.unpaid_code
)
