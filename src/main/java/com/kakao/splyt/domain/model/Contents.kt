/*
 * Groups an optional URL with optional original and translated content.
 */
package com.kakao.splyt.domain.model

data class Contents(
    val url: String?,
    val original: Content?,
    val translation: Content?
)
