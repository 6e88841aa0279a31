/*
 * Holds one failed charge: its id, amount, product, failure time and reason.
 */
package com.kakao.t.data.api.model.raw

import org.threeten.bp.ZonedDateTime

data class DebtJson(
    val id: String,
    val amount: Int,
    val product_code: String,
    val product_name: String,
    val failed_at: ZonedDateTime,
    val reason: String
)
