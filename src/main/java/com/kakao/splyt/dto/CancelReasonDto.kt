/*
 * Cancel reason with its serial, sort order, title and type; no field can be null.
 */
package com.kakao.splyt.dto

data class CancelReasonDto(
    val srl: Long,
    val sort_order: Long,
    val title: String,
    val reason_type: String
)
