/*
 * Holds one remote notice record, where labels and fixed_top_order may be null.
 */
package com.kakao.t.data.model.remote

/**
 * As a data class, equality and hashCode compare all five fields.
 */
data class TopNotice(
        val id: Int,
        val labels: String?,
        val title: String,
        val created_on: String,
        val fixed_top_order: Boolean?
)
