/*
 * One result page that pairs the query and its paging counts with an Address list.
 */
package com.kakao.t.library.placesearch.data.model

/**
 * addresses is mutable, so holders can change it in place.
 */
data class Addresses(
        val query: String,
        val pagesize: Int,
        val page: Int,
        val datas: Int,
        val pages: Int,
        val addresses: MutableList<Address>
)
