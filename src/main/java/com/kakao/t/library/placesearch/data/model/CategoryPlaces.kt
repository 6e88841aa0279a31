/*
 * Same paging shape as Addresses, but its list holds Place entries.
 */
package com.kakao.t.library.placesearch.data.model

/**
 * places is a MutableList, so a copy() shares the same list.
 */
data class CategoryPlaces(
        val query: String,
        val pagesize: Int,
        val page: Int,
        val datas: Int,
        val pages: Int,
        val places: MutableList<Place>
)
