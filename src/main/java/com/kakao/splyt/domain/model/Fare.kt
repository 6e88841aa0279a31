/*
 * Holds a fare type, its label and an amount, with no DTO mapping.
 */
package com.kakao.splyt.domain.model

data class Fare(
    val type: String,
    val typeLabel: String,
    val amount: Long,
)
