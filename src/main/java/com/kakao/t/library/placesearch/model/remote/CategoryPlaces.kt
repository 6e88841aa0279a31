/*
 * Paged remote reply for a category query, with the same paging counters as Addresses plus a list
 * of Place entries.
 */
package com.kakao.t.library.placesearch.model.remote

internal data class CategoryPlaces(val query: String,
                                   val pagesize: Int,
                                   val page: Int,
                                   val datas: Int,
                                   val pages: Int,
                                   val places: List<Place>)
