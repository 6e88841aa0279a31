/*
 * Immutable data model for a call record, with nested types for route content, option fields and a
 * suggestion; data classes supply equality and copying.
 */
package com.kakao.t.library.call.repository.model

import java.time.ZonedDateTime

/**
 * Only tag and suggestion have defaults, so constructors may omit them; state, landing_url and
 * reserved_at may be null.
 */
data class Call(
    val id: String,
    val type: String,
    val title: String,
    val state: String?,
    val created_at: ZonedDateTime,
    val product_code: String,
    val content: Content,
    val options: List<Option>,
    val landing_url: String?,
    val is_active: Boolean,
    val updated_at: ZonedDateTime,
    val reserved_at: ZonedDateTime?,
    val biz_call: Boolean,
    val tag: List<CallTag>? = null,
    val suggestion: Suggestion? = null,
) {

    data class Content(
        val origin: String?,
        val stop_over: String?,
        val destination: String?,
    )

    /**
     * Each option pairs one field name with a list of values.
     */
    data class Option(
        val field: String,
        val value: List<String>
    )

    data class Suggestion(
        val title: String,
        val landing_url: String
    )
}
