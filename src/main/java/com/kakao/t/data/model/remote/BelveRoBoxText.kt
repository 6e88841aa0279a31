/*
 * Holds one guide text in three language variants plus an optional user type.
 */
package com.kakao.t.data.model.remote

data class BelveRoBoxText(
    val text: String,
    val text_en: String,
    val text_ja: String,
    val user_type: String?
)
