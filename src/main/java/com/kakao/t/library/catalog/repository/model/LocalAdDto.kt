/*
 * Ad record that requires only image_url; id defaults to -1L and the other fields to null.
 */
package com.kakao.t.library.catalog.repository.model

data class LocalAdDto(
    val id: Long = -1L,
    val image_url: String,
    val phone: String? = null,
    val background_color: String? = null,
    val url: String? = null
)
