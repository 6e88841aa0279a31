/*
 * Pairs a field label with its value, both non-null strings.
 */
package com.kakao.splyt.dto

data class HistoryItemFieldDto(
    val field: String,
    val value: String
)
