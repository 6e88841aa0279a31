/*
 * The result of an extension check: whether the booking can be extended, the offered return times
 * with their hours and prices, or an error code and message.
 */
package com.kakao.rentcar.rental.domain.entity

data class Extend(
    val isAble: Boolean,
    val extensions: List<Info>?,
    val unableErrorCode: Int?,
    val errorMessage: String?
) {
    data class Info(
        val dropoffDatetime: String,
        val hour: Int,
        val price: Int
    )
}
