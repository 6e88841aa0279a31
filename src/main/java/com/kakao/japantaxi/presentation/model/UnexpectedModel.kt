/*
 * Pairs an unexpected-event reason with an optional delay kept as text.
 */
package com.kakao.japantaxi.presentation.model

data class UnexpectedModel(
    val reason: UnexpectedReason,
    val delay: String?
)
