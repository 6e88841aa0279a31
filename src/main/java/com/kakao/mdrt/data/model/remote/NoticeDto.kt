/*
 * Mirrors one remote notice with its snake_case field names. The dates stay as unparsed strings.
 */
package com.kakao.mdrt.data.model.remote

data class NoticeDto(
    val id: Long,
    val tab_type: Int,
    val title: String,
    val created_at: String,
    val created_on: String,
    val is_new: Boolean,
)
