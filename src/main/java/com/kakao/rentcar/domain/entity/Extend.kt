/*
 * Reports whether an extension is possible, with nullable options giving drop-off time, hours and
 * price, plus a nullable error code and message.
 */
package com.kakao.rentcar.domain.entity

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
