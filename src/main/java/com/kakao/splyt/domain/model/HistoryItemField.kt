/*
 * Holds one field name paired with its string value.
 */
package com.kakao.splyt.domain.model

/**
 * Data class, so equality compares both field and value.
 */
data class HistoryItemField (
    val field: String,
    val value: String
)
