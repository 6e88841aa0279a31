/*
 * Card record with type and creation time kept as strings; toCard converts both.
 */
package com.kakao.mdrt.data.model.remote

data class CardDto(
    val id: Long,
    val name: String,
    val type: String,
    val cardNumber: String,
    val imageUrl: String,
    val createdAt: String,
    val isValid: Boolean,
)
