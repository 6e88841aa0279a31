/*
 * Carries feed query parameters: sort and size must be supplied, and every other field has a
 * default.
 */
package com.kakao.t.now.here.data.model.request

data class NowHereFeedRequestDto(
    val query: String? = null,
    val hcode: String? = null,
    val poiCode: String? = null,
    val categoryId: String? = null,
    val location : String? = null,
    val located : Boolean = false,
    val sort: String,
    val size: Int,
    val pagingScore: String? = null,
    val pagingDate: String = "",
)
