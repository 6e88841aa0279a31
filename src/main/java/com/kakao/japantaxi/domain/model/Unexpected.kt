/*
 * Pairs an UnexpectedReason with an optional delay held as a String.
 */
package com.kakao.japantaxi.domain.model

data class Unexpected(
    val reason: UnexpectedReason,
    val delay: String?
)
