/*
 * Data holder for one local ad; only image_url is required, and id defaults to -1.
 */
package com.kakao.t.library.catalog.data.model

data class LocalAdDto(
    val id: Long = -1,
    val image_url: String,
    val phone: String? = null,
    val background_color: String? = null,
    val url: String? = null
)
