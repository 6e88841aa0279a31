/*
 * Immutable answer entry holding a srl, an order number and its txt.
 */
package com.kakao.splyt.dto

data class AnswerDto(
    val srl: Long,
    val order: Long,
    val txt: String
)
