/*
 * Carries a push-done flag and three driver counts, with every field nullable.
 */
package com.kakao.wheel.data.dto.api

data class DispatchProgressDto(
    val is_call_cards_push_done: Boolean?,
    val call_cards_push_done_drivers_count: Int?,
    val dispatchable_drivers_count: Int?,
    val max_display_drivers_count: Int?
)
