/*
 * Paged remote reply for an address query, holding paging counters and the list of matching
 * Address entries.
 */
package com.kakao.t.library.placesearch.model.remote

internal data class Addresses(val query: String,
                              val pagesize: Int,
                              val page: Int,
                              val datas: Int,
                              val pages: Int,
                              val addresses: List<Address>)
