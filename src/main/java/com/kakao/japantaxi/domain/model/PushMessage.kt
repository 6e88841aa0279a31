/*
 * Pairs a push's title and optional message with a Status and UnexpectedReason.
 */
package com.kakao.japantaxi.domain.model

data class PushMessage(
    val id: Long,
    val title: String,
    val message: String?,
    val status: Status,
    val reason: UnexpectedReason
)
