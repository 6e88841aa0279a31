/*
 * Holds a push message's id, title, optional text, optional status and reason.
 */
package com.kakao.japantaxi.presentation.model

data class PushMessageModel(
    val id: String,
    val title: String,
    val message: String?,
    val status: StatusModel?,
    val reason: UnexpectedReason
)
