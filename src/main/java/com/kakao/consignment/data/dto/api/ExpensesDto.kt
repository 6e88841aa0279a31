/*
 * One expense entry whose id, price, reason and image_url are all required.
 */
package com.kakao.consignment.data.dto.api

data class ExpensesDto(
    val id: Int,
    val price: Int,
    val reason: String,
    val image_url: String
)
