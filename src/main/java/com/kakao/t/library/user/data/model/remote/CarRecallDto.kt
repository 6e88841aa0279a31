/*
 * Holds one recall notice for a car; recall_to_date is the only optional field and defaults to
 * null when absent.
 */
package com.kakao.t.library.user.data.model.remote

data class CarRecallDto(
    val id: Long,
    val maker_name: String,
    val recall_title: String,
    val recall_from_date: String,
    val recall_to_date: String? = null,
    val recall_source: String,
    val reference_url: String,
    val processed: Boolean
)
