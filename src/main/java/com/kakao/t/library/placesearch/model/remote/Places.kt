/*
 * Holds one page of places returned for a query, together with its paging counters.
 */
package com.kakao.t.library.placesearch.model.remote

data class Places(
    val query: String,
    val pagesize: Int,
    val page: Int,
    val datas: Int,
    val pages: Int,
    val places: List<Place>
)
