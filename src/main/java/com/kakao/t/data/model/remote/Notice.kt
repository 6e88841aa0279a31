/*
 * Describes one notice with id, title, creation string, optional labels and fixed_top_order flag.
 */
package com.kakao.t.data.model.remote

data class Notice(
    val id: Long,
    val labels: String?,
    val title: String,
    val created_on: String,
    val fixed_top_order: Boolean?
)
