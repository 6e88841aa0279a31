/*
 * Holds one notice with an id, labels, title, creation text and a fixed_top_order flag.
 */
package com.kakao.t.data.api.model

data class TopNotice(
    val id: Int,
    val labels: String,
    val title: String,
    val created_on: String,
    val fixed_top_order: Boolean
)
