/*
 * Wraps a ConsignCallDto together with two nullable Boolean flags about the reason.
 */
package com.kakao.consignment.data.dto.api

data class CancelCallDto(
    val call: ConsignCallDto,
    val is_retriable_reason: Boolean?,
    val is_driver_noshow_reason: Boolean?
)
